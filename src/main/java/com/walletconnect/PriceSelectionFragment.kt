/*
 * Price picker screen. It reads a currency code and the allowed prices from its arguments, then
 * lists three fixed price ranges in a horizontal list. The prices that fall inside
 * currentPriceRange are shown in a second horizontal slider list, with a trailing 0 entry.
 * setupPriceRange rebuilds that slider from currentPriceRange, so currentPriceRange must be
 * assigned first. updateSelectedPosition then turns selectedAmount into an adapter position by
 * dividing it by priceStep. A Default/Custom tab pair is wired to a listener that receives both
 * the default and custom containers.
 */
package com.walletconnect

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.R
import io.vallazo.data.model.IAPPriceRangeModel
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.roundToInt

open class PriceSelectionFragment : BaseFragment() {

    lateinit var selectPriceAdapter: HorizontalPriceAdapter
    var currentAmount: Float = 0.0F
    /**
     * Reset to 0 on every setupPriceRange call and divided by priceStep in updateSelectedPosition.
     */
    var selectedAmount: Float = 0.0F
    var priceRanges: ArrayList<IAPPriceRangeModel> = arrayListOf()
    lateinit var currentPriceRange: IAPPriceRangeModel
    var currencySymbol = ""
    /**
     * Stays 0 unless set elsewhere; with selectedAmount also 0, 0f/0f is NaN and roundToInt
     * throws, so updateSelectedPosition falls back to DEFAULT_SELECTION.
     */
    var priceStep: Float = 0.0F
    /**
     * Allowed prices from the arguments; each range's slider is the subset of this list inside
     * that range.
     */
    val priceList: ArrayList<Float> = arrayListOf()
    lateinit var priceSelectionAdapter: PriceSliderAdapter

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_select_price_listing, container, false)
    }


    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The currency and priceList arguments are required: a missing currency throws at !!, and
        // priceList must deserialize as an ArrayList of Float.
        val currency = requireArguments().getString("currency")!!
        priceList.addAll(
            requireArguments().getSerializable("priceList") as ArrayList<Float>
        )
        // This check ignores case, unlike formatPrice's exact "USD" match, so "usd" gets the "$"
        // symbol while formatPrice still writes "usd 0.49".
        currencySymbol = if (currency.lowercase() == "usd") "$" else currency


        val tbSetPrice = view.requireViewById<Toolbar>(R.id.tbSetPrice)
        val tlPriceTabs = view.requireViewById<TabLayout>(R.id.tlPriceTabs)
        val rvPriceList = view.requireViewById<RecyclerView>(R.id.rvPriceList)
        val fsPriceRange = view.requireViewById<RecyclerView>(R.id.fsPriceRange)
        val tvConfirmPrice = view.requireViewById<TextView>(R.id.tvConfirmPrice)
        val rlDefault = view.requireViewById<RelativeLayout>(R.id.rlDefault)
        val clCustom = view.findViewById<ConstraintLayout>(R.id.clCustom)
        val tilUnitPrice = view.findViewById<TextInputLayout>(R.id.tilUnitPrice)
        val tietUnitPrice = view.findViewById<TextInputEditText>(R.id.tietUnitPrice)
        val tietCurrency: TextView = view.requireViewById<TextInputEditText>(R.id.tietCurrency)
        val tvStartPrice = view.requireViewById<TextView>(R.id.tvStartPrice)
        val tvEndPrice = view.requireViewById<TextView>(R.id.tvEndPrice)
        val tvFinalPrice = view.requireViewById<TextView>(R.id.tvFinalPrice)

        tvConfirmPrice.setOnClickListener(ListingClickListener(rlDefault, this,
            tilUnitPrice, tietUnitPrice, currency, 1))
        tietCurrency.text = currency

        // Ranges are inclusive and leave gaps, so a price such as 105.0 or 520.0 falls in no range
        // and never appears on the slider.
        priceRanges = arrayListOf(
            IAPPriceRangeModel(
                "${formatPrice(0.49, currency)} to ${formatPrice(99.99, currency)}",
                0.49f,
                99.99f
            ),
            IAPPriceRangeModel(
                "${formatPrice(109.99, currency)} to ${formatPrice(499.99, currency)}",
                109.99f,
                499.99f
            ),
            IAPPriceRangeModel(
                "${formatPrice(549.99, currency)} to ${formatPrice(999.99, currency)}",
                549.99f,
                999.99f
            )
        )
        // Must be assigned before setupPriceRange runs, because reading an unset lateinit property
        // throws UninitializedPropertyAccessException.
        currentPriceRange = priceRanges[0]

        tbSetPrice.apply {
            title = this@PriceSelectionFragment.getString(R.string.screen_select_price)
            setNavigationIcon(R.drawable.ic_cancel)
            setNavigationOnClickListener(OnClickDispatcher(this@PriceSelectionFragment, 28))

        }
        val tabTitles = arrayListOf(
            "Default",
            "Custom (>$currencySymbol${PrefsHelper.mPrefs.getFloat("iap_custom_minimum_usd",
                1000.0F)})"
        )

        // Add tabs dynamically
        val defaultTab = tlPriceTabs.newTab()
        defaultTab.setText(tabTitles[0] as CharSequence)
        // The selected flag is true only while the tab list is empty, so Default starts selected
        // and Custom does not.
        tlPriceTabs.addTab(defaultTab, tlPriceTabs.tabCount == 0)
        val customTab = tlPriceTabs.newTab()
        customTab.setText(tabTitles[1] as CharSequence)
        tlPriceTabs.addTab(customTab, tlPriceTabs.tabCount == 0)

        tlPriceTabs.addOnTabSelectedListener(TabSelectionListener(1, tlPriceTabs, rlDefault, clCustom))

        // Only the range labels go to the list adapter; PriceRangeListener gets the slider and the
        // price TextViews so it can rebuild them.
        priceRanges.map { it.range }.let {
            selectPriceAdapter = HorizontalPriceAdapter(
                ArrayList(it),
                PriceRangeListener(
                    this,
                    fsPriceRange,
                    currency,
                    tvStartPrice,
                    tvEndPrice,
                    tvFinalPrice
                )
            )
            rvPriceList.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                adapter = selectPriceAdapter
            }
        }
        val handler = Handler()
        // Handler() binds to the calling thread's looper, so the posted runnable runs after
        // onViewCreated returns.
        handler.post(DispatchRunnable2(17, rvPriceList, this, handler))
        setupPriceRange(fsPriceRange, currency, tvStartPrice, tvEndPrice, tvFinalPrice)
        fsPriceRange.viewTreeObserver.addOnPreDrawListener(
            ViewPreDrawListener(2, fsPriceRange, this)
        )

    }

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    fun setupPriceRange(
        startEndPriceRange: RecyclerView,
        currency: String,
        tvStartRangePrice: TextView,
        tvEndRangePrice: TextView,
        tvSelectedPrice: TextView
    ) {
        // Each rebuilt range starts with no chosen amount, so the selected position is recomputed
        // from 0.
        selectedAmount = 0.0f
        // Set min and max range text
        tvStartRangePrice.text =
            formatPrice(
                currentPriceRange.startPrice.toString().toDouble(),
                currency
            )
        tvEndRangePrice.text = formatPrice(
            currentPriceRange.endPrice.toString().toDouble(),
            currency
        )

        val start = currentPriceRange.startPrice
        val end = currentPriceRange.endPrice

        // Generate slider steps
        val sliderSteps = priceList
            .filter { it in start..end }
            .toMutableList()

        // Add default value of 0.0f at the end
        sliderSteps.add(DEFAULT_SELECTION.toFloat())

        // Set up the slider
        priceSelectionAdapter = PriceSliderAdapter(
            ArrayList<Any>(sliderSteps),
            currencySymbol,
            OnPriceSelectionListener(this, tvSelectedPrice)
        )

        startEndPriceRange.apply {
            // Each call installs a new layout manager and adapter, replacing the ones from the
            // previous range.
            layoutManager = requireContext().let {
                LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            }
            setHasFixedSize(true)
            adapter = priceSelectionAdapter
        }
        updateSelectedPosition()
    }

    /**
     * Function to set active position when range change
     */
    fun updateSelectedPosition() {
        try {
            // For example, selectedAmount 2.5 with priceStep 0.5 gives position 5; dividing a
            // non-zero amount by 0 gives Infinity, which roundToInt clamps to Int.MAX_VALUE.
            val value =
                (selectedAmount / priceStep).roundToInt()
            priceSelectionAdapter.apply {
                selectedPosition = value
                // The whole list is rebound so that every item re-reads selectedPosition.
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            priceSelectionAdapter.apply {
                selectedPosition = DEFAULT_SELECTION
                notifyDataSetChanged()
            }
            e.printStackTrace()
        }
    }

    /**
     * Function to format price based on the currency
     */
    fun formatPrice(price: Double, currency: String): String {
        // The match is case-sensitive. The USD format follows the default locale, so 0.49 prints
        // as "$0.49" in a US locale. Any other code falls back to Double.toString, so 100.0 prints
        // as "EUR 100.0".
        return if (currency == "USD") {
            val format = NumberFormat.getCurrencyInstance()
            format.maximumFractionDigits = 2
            format.currency = Currency.getInstance("USD")
            format.format(price)
        } else "$currency $price"
    }
}
