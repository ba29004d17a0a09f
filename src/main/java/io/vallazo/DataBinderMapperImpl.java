/*
 * Maps each layout resource id that the app inflates through data binding to the binding class
 * built over the inflated view. getDataBinder compares the id with each listed layout in turn and
 * constructs the matching binding directly from the view. A layout that is not listed gets null.
 * The binding class names do not all follow their layout names, so this chain is the only place
 * that pairs them.
 */
package io.vallazo;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.walletconnect.CollectionItemBinding2Impl;
import com.walletconnect.ItemCollectionPickerBinding;
import com.walletconnect.ItemCreatorListBindingImpl;
import com.walletconnect.ItemCreatorSearchListBindingImpl;
import com.walletconnect.ItemNotificationDbBindingImpl;
import com.walletconnect.ContactUsCategoryBindingImpl;
import com.walletconnect.ItemBinding3;
import com.walletconnect.ItemDetailBinding;
import com.walletconnect.ItemLanguagePickerBinding;
import com.walletconnect.ItemRecipientSearchBindingImpl;
import com.walletconnect.ItemRewardsListBinding;
import com.walletconnect.ItemSaleableListBinding;
import com.walletconnect.ItemSelectPriceRangeBinding;

/** Generated mapper of the app module: the data binding of each layout that is inflated through DataBindingUtil. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Only layoutId decides which binding is built. The view is passed as it is to that binding's
     * one-argument constructor, and every call creates a new binding.
     */
    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        if (layoutId == R.layout.item_saleable_list) {
            return new ItemSaleableListBinding(view);
        } else if (layoutId == R.layout.item_select_price_range) {
            return new ItemSelectPriceRangeBinding(view);
        } else if (layoutId == R.layout.item_language_picker) {
            return new ItemLanguagePickerBinding(view);
        } else if (layoutId == R.layout.item_category_picker) {
            // The class name gives no hint of the layout here: item_category_picker is bound by
            // ItemBinding3, and the contact-us picker below by ContactUsCategoryBindingImpl.
            return new ItemBinding3(view);
        } else if (layoutId == R.layout.item_collection_picker) {
            return new ItemCollectionPickerBinding(view);
        } else if (layoutId == R.layout.item_contact_us_category_picker) {
            return new ContactUsCategoryBindingImpl(view);
        } else if (layoutId == R.layout.item_item_detail_property) {
            return new ItemDetailBinding(view);
        } else if (layoutId == R.layout.item_collection_detail_item) {
            return new CollectionItemBinding2Impl(view);
        } else if (layoutId == R.layout.item_recipient_search) {
            return new ItemRecipientSearchBindingImpl(view);
        } else if (layoutId == R.layout.item_creator_list) {
            return new ItemCreatorListBindingImpl(view);
        } else if (layoutId == R.layout.item_creator_search_list) {
            return new ItemCreatorSearchListBindingImpl(view);
        } else if (layoutId == R.layout.item_notification_db) {
            return new ItemNotificationDbBindingImpl(view);
        } else if (layoutId == R.layout.item_rewards_list) {
            return new ItemRewardsListBinding(view);
        }
        // Any id not matched above ends here, including a layout without data binding, so the
        // caller gets no binding for it.
        return null;
    }
}
