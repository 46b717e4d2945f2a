/*
 * DataWorker subclass whose boolean-change hook ignores the new value.
 */
package me.drarebex.leafnote.view

import worker.DataWorker

internal class MainActivity29 : DataWorker() {
    override fun onBooleanChanged(enabled: Boolean) {
    }

}
