package com.zenridor.common.preference

/**
 * A "smart" preference that can be overridden by a hardcoded value.
 * */
interface OverriddenPreference<T: Any> : Preference<T> {

  /**
   * The value to override this preference with.
   * Will be null to imply no override value.
   * */
  var overriddenValue: T?

  enum class Source {
    /**
     * The preference will return its default hardcoded value ([PreferenceKey.defaultValue])
     * */
    Default,

    /**
     * The preference will return the actual stored value in the preferences storage.
     * */
    Actual,

    /**
     * The preference will return the hardcoded override value ([overriddenValue])
     * */
    Overridden,
  }

  /**
   * The data source which this preference reads from.
   * */
  var source: Source
}
