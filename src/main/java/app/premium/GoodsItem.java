/*
 * Holds the data for one purchasable option: display texts, a style for each text, three boolean
 * flags and a separate final price. The constructor sets every field at once. After that, public
 * fields and setters both write the same state, so callers can change an item in place. Only index
 * is fixed after construction.
 */
package app.premium;

import me.drarebex.uix.common.bean.TextStyleBean;

public final class GoodsItem implements Item2 {
    /**
     * The only final field, so an item's position key cannot change after construction; getIndex
     * returns it unchanged.
     */
    public final int index;
    /**
     * name, price and discount are each paired with the style field of the same prefix declared
     * below, and the getters and setters keep that pairing one-to-one.
     */
    public CharSequence name;
    public CharSequence price;
    public CharSequence discount;
    public TextStyleBean nameStyle;
    public TextStyleBean priceStyle;
    public TextStyleBean discountStyle;
    /**
     * A plain per-item flag: setting it on one item does nothing to any other item, so making the
     * selection exclusive has to happen outside this class.
     */
    public boolean selected;
    public boolean enabled;
    public boolean recommended;
    /**
     * Stored separately from price and discount. Nothing here derives it from them, so it changes
     * only when the constructor or setFinalPrice writes it.
     */
    public CharSequence finalPrice;

    /**
     * Arguments map to fields in declaration order. Because every field is public, the constructor
     * does no checking and accepts null texts or styles.
     */
    public GoodsItem(int index, CharSequence name, CharSequence price, CharSequence discount,
            TextStyleBean nameStyle, TextStyleBean priceStyle, TextStyleBean discountStyle, boolean selected,
            boolean enabled, boolean recommended, CharSequence finalPrice) {
        this.index = index;
        this.name = name;
        this.price = price;
        this.discount = discount;
        this.nameStyle = nameStyle;
        this.priceStyle = priceStyle;
        this.discountStyle = discountStyle;
        this.selected = selected;
        this.enabled = enabled;
        this.recommended = recommended;
        this.finalPrice = finalPrice;
    }

    public final CharSequence getDiscount() {
        return discount;
    }

    public final TextStyleBean getDiscountStyle() {
        return discountStyle;
    }

    public final CharSequence getFinalPrice() {
        return finalPrice;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final CharSequence getName() {
        return name;
    }

    public final TextStyleBean getNameStyle() {
        return nameStyle;
    }

    public final CharSequence getPrice() {
        return price;
    }

    public final TextStyleBean getPriceStyle() {
        return priceStyle;
    }

    public final boolean getSelected() {
        return selected;
    }

    public final boolean getRecommended() {
        return recommended;
    }

    public final void setDiscount(CharSequence discount) {
        this.discount = discount;
    }

    public final void setDiscountStyle(TextStyleBean discountStyle) {
        this.discountStyle = discountStyle;
    }

    public final void setFinalPrice(CharSequence finalPrice) {
        this.finalPrice = finalPrice;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setName(CharSequence name) {
        this.name = name;
    }

    public final void setNameStyle(TextStyleBean nameStyle) {
        this.nameStyle = nameStyle;
    }

    public final void setPrice(CharSequence price) {
        this.price = price;
    }

    public final void setPriceStyle(TextStyleBean priceStyle) {
        this.priceStyle = priceStyle;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }
}
