package ui.adapter

import ui.provider.DefaultProvider
import ui.provider.Provider

object ProviderHolder {
    @JvmStatic
    var provider: Provider = DefaultProvider()
        private set
}
