/*
 * Versions are plain Ints, and a resource that has never been synced starts at version zero.
 */
package com.zenridor.common.sync

typealias Version = Int

const val DEFAULT_SYNCED_RESOURCE_VERSION = 0
