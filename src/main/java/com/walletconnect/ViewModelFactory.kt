package com.walletconnect

/**
 * Builds a SettingsViewModel for type 0 and a ProfileViewModel for any other type, whatever
 * modelClass is requested.
 */
class ViewModelFactory (val type : Int) : ViewModelFactoryBase {

    override fun create(modelClass : Class<*>) : BaseViewModel {
         return when(type) {
             0 -> SettingsViewModel()
             else -> ProfileViewModel()
         }
    }
}
