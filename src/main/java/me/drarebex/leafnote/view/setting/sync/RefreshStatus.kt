/*
 * Suspending alias that delegates the status refresh to loadStatusInfoOf.
 */
package me.drarebex.leafnote.view.setting.sync

internal suspend fun GitSyncFragment.refreshStatus() = loadStatusInfoOf()
