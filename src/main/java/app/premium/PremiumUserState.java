/*
 * Holds the state for the user header: title, subtitle, their fixed styles, and logged-in and
 * premium flags. refreshState rebuilds title, subtitle and loggedIn from the cached user in
 * UserRepo and from PremiumManager. It then sets premium only if a time-limited signed flag from
 * Shield passes and the Shield premium type and the stored device user's VIP type are both in an
 * accepted SVIP set. It returns this, so the call can be chained.
 */
package app.premium;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import app.extensions.ResourceUtils;
import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.manager.impl.PremiumManager;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.UserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.uix.common.bean.TextStyleBean;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;

import user.repo.UserRepo;

public final class PremiumUserState implements Item2 {
    public CharSequence title;
    public CharSequence subTitle;
    /**
     * The styles are final and refreshState never touches them; only the texts and flags are
     * recomputed.
     */
    public final TextStyleBean titleStyle;
    public final TextStyleBean subTitleStyle;
    public boolean loggedIn;
    public boolean premium;

    public PremiumUserState(CharSequence title, CharSequence subTitle, TextStyleBean titleStyle,
            TextStyleBean subTitleStyle, boolean loggedIn, boolean premium) {
        this.title = title;
        this.subTitle = subTitle;
        this.titleStyle = titleStyle;
        this.subTitleStyle = subTitleStyle;
        this.loggedIn = loggedIn;
        this.premium = premium;
    }

    public final CharSequence getSubTitle() {
        return subTitle;
    }

    public final TextStyleBean getSubTitleStyle() {
        return subTitleStyle;
    }

    public final CharSequence getTitle() {
        return title;
    }

    public final TextStyleBean getTitleStyle() {
        return titleStyle;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    public final boolean isPremium() {
        return premium;
    }

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public final void setPremium(boolean premium) {
        this.premium = premium;
    }

    public final void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public final void setTitle(CharSequence title) {
        this.title = title;
    }

    public final PremiumUserState refreshState() {
        // Starts true, and every failing branch below sets it false, so premium ends true only if
        // all checks pass.
        boolean valid = true;
        UserRepo.Companion companion = UserRepo.Companion;
        String account;
        // With a cached user the title is the account; a null record or a null account gives an
        // empty title rather than the string resource used when no user is cached.
        if (companion.getInstance().hasCachedUser()) {
            UserVo vo = companion.getInstance().readCachedUser();
            if (vo != null) {
                account = vo.getAccount();
                if (account == null) {
                    account = "";
                }
            } else {
                account = "";
            }
        } else {
            account = ResourceUtils.getString(R.string.G4);
        }
        title = account;
        String s;
        if (companion.getInstance().hasCachedUser()) {
            PremiumManager manager = PremiumManager.INSTANCE;
            AppGoodsType type = manager.getPremiumType();
            String description = manager.getRemainingDaysText();
            // For example, type name "X" with remaining text "5 days" gives "X, 5 days", while
            // empty remaining text gives just "X".
            s = TextUtils.isEmpty(description) ? type.getTypeName() : type.getTypeName() + ", " + description;
        } else {
            s = ResourceUtils.getString(R.string.H4);
        }
        subTitle = s;
        // Uses the same cache check as the title and subtitle branches.
        loggedIn = companion.getInstance().hasCachedUser();
        AppGoodsType premiumType = Shield.getPremiumType();
        String userJson = KV.get().getString("__user");
        boolean empty = TextUtils.isEmpty(userJson);
        // Stays null when the stored JSON is empty, parses to null or has no VIP info, and a null
        // type later fails the check.
        AppGoodsType type = null;
        if (!empty) {
            DeviceUserVo vo = JSON.fromJson(userJson, DeviceUserVo.class);
            if (vo != null) {
                VipInfoVo vipInfo = vo.getVipInfo();
                if (vipInfo != null) {
                    type = vipInfo.getType();
                }
            }
        }
        // Both the Shield premium type and the stored user's type must appear among these five
        // values.
        List<AppGoodsType> svipTypes = Arrays.asList(AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY);
        // The pro flag has the form "true_<timestamp>_<sha256 of timestamp>"; it only counts while the
        // timestamp is recent and both the premium type and the stored user's type are SVIP types.
        String userPro = Shield.isUserPro();
        if (!TextUtils.isEmpty(userPro)) {
            // The limit of -1 keeps trailing empty parts, so "true_123_" splits into three parts
            // with an empty hash, which then fails the hash comparison instead of the part-count
            // check.
            List<String> parts = Arrays.asList(userPro.split("_", -1));
            if (!parts.isEmpty() && parts.size() == 3 && "true".equalsIgnoreCase(parts.get(0))) {
                Long timestamp;
                try {
                    // A non-numeric middle part becomes null, which sends control to the invalid
                    // branch below.
                    timestamp = Long.parseLong(parts.get(1));
                } catch (NumberFormatException e) {
                    timestamp = null;
                }
                if (timestamp != null) {
                    long longValue = timestamp;
                    // Fails if the timestamp is more than 60000 ms away from now in either
                    // direction, or if the third part does not equal sha256 of the decimal
                    // timestamp followed by the literal "####" (for timestamp 1000 that is
                    // sha256("1000####")). It also fails if the premium type does not report
                    // isSVip or is not in the accepted list, or if the stored type is null or not
                    // in the list.
                    if (Math.abs(System.currentTimeMillis() - longValue) > 60000L
                            || !TextUtils.equals(EncryptUtils.sha256(longValue + "####"), parts.get(2))
                            || !premiumType.isSVip() || svipTypes.indexOf(premiumType) < 0 || type == null
                            || svipTypes.indexOf(type) < 0) {
                        valid = false;
                    }
                } else {
                    valid = false;
                }
            } else {
                valid = false;
            }
        } else {
            // An empty or null flag means not premium.
            valid = false;
        }
        // Overwrites any value set earlier through setPremium, so the result depends only on this
        // call's checks.
        premium = valid;
        return this;
    }
}
