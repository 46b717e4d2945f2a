/*
 * Immutable pair of a payment way and a long time value; both fields are public final and also
 * returned by getters.
 */
package me.drarebex.leafnote.manager.impl;

import me.drarebex.leafnote.net.model.enums.PayWay;

import org.jetbrains.annotations.NotNull;

public final class PayRecord {
    public final @NotNull PayWay payWay;
    public final long time;

    public PayRecord(@NotNull PayWay payWay, long time) {
        this.payWay = payWay;
        this.time = time;
    }

    public final long getTime() {
        return time;
    }

    public final @NotNull PayWay getPayWay() {
        return payWay;
    }
}
