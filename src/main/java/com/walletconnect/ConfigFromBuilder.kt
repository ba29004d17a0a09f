/*
 * Copies a builder's debug flag, hooks and error display setting into a config.
 */
package com.walletconnect

class ConfigFromBuilder(builder: ModuleConfigBuilder) : ModuleConfig(
    builder.debugEnabled,
    builder.hooks,
    builder.displayErrors
)
