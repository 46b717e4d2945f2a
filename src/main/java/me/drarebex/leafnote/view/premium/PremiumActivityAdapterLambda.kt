/*
 * Passes one AdapterSetup, in a fixed order, to six helpers held by the activity so each
 * configures it in turn.
 */
package me.drarebex.leafnote.view.premium

import com.chad.library.adapter.base.BaseViewHolder
import kotlin.jvm.functions.Function1
import me.drarebex.xadapter.adapter.AdapterSetup
import app.premium.Item2 as PremiumItem

internal class PremiumActivityAdapterLambda(private val activity: PremiumActivity) : Function1<AdapterSetup<PremiumItem, BaseViewHolder>, Unit> {

    override fun invoke(adapterSetup: AdapterSetup<PremiumItem, BaseViewHolder>) {
        activity.eventHandler.configure(adapterSetup)
        // These five helpers are nullable, and a null one is skipped; eventHandler is always
        // called.
        activity.dialogManager?.configureBanner(adapterSetup)
        activity.listHelper?.configureAdapter(adapterSetup)
        activity.reviewHelper?.configure(adapterSetup)
        activity.bridge?.setupAdapter(adapterSetup)
        activity.rvHelper?.setupItemTypes(adapterSetup)
    }
}
