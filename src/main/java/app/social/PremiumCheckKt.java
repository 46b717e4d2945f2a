/*
 * Answers membership questions for the current device user by combining three inputs: a membership
 * type from Shield, the user record stored as JSON under the "__user" key in KV, and a signed
 * status string from Shield. Each method decides whether the stored user's current membership, or
 * an entry in its membership list, falls in an accepted set of AppGoodsType values. It then grants
 * access only if the signed string is fresh and its hash matches. No state is kept between calls,
 * so every call re-reads storage, Shield and the clock.
 */
package app.social;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

/**
 * Holds only static checks and no fields, so results never depend on earlier calls.
 */
public final class PremiumCheckKt {

   /**
    * Returns true only when the Shield premium type reports isSVip and is one of the three SVIP
    * types listed below, the stored user's current membership is also one of those three, and the
    * isUserPro signature passes. The three- and seven-day trial SVIP types are not in this set, so
    * a trial user gets false here but can pass hasTrialSvipAccess.
    */
   public static final boolean hasSvipAccess() {
      AppGoodsType premiumType = Shield.getPremiumType();
      // A missing or empty record, or JSON that parses to null, leaves userType null, which later
      // fails the final condition rather than throwing.
      String userContent = KV.get().getString("__user");
      AppGoodsType userType = null;
      if (!TextUtils.isEmpty(userContent)) {
         DeviceUserVo user = JSON.fromJson(userContent, DeviceUserVo.class);
         if (user != null) {
            VipInfoVo vipInfo = user.getVipInfo();
            if (vipInfo != null) {
               userType = vipInfo.getType();
            }
         }
      }

      AppGoodsType[] svipTypeArray = new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY};
      // indexOf on this list serves only as a membership test; the order of the entries carries no
      // meaning.
      List allSvipTypes = CollectionsKt.listOf(svipTypeArray);
      String signature = Shield.isUserPro();
      boolean isValid = false;
      if (!TextUtils.isEmpty(signature)) {
         // Signature is "true_<timestamp>_<sha256>", accepted for one minute
         List parts = StringsKt.split(signature, new String[]{"_"}, false, 0);
         // Splitting on underscore must yield exactly three pieces, so a string with any extra
         // underscore is rejected; the first piece is compared ignoring case, so "TRUE" is
         // accepted as well.
         if (!parts.isEmpty() && parts.size() == 3 && StringsKt.equals("true", (String)parts.get(0), true)) {
            // A non-numeric middle piece gives null, and the method falls through to false instead
            // of throwing.
            Long parsedTime = StringsKt.toLongOrNull((String)parts.get(1));
            if (parsedTime != null) {
               long timestamp = parsedTime;
               // The window is symmetric: with the clock at 1,000,000 ms, timestamps 940,000 and
               // 1,060,000 pass while 939,999 fails. The third piece must equal the SHA-256 of the
               // timestamp's decimal text followed by a fixed suffix, so the timestamp cannot
               // change without the hash changing. The conditions short-circuit left to right, so
               // the type checks run only after the signature holds.
               if (Math.abs(System.currentTimeMillis() - timestamp) <= 60000L && TextUtils.equals(EncryptUtils.sha256(timestamp + "####"), (CharSequence)parts.get(2)) && premiumType.isSVip() && allSvipTypes.indexOf(premiumType) >= 0 && userType != null && allSvipTypes.indexOf(userType) >= 0) {
                  isValid = true;
               }
            }
         }
      }

      return isValid;
   }

   /**
    * Unlike hasSvipAccess, scans every entry of the stored membership list instead of the single
    * current membership, and never consults the Shield premium type. Only SVIP and AUX_SVIP
    * entries count here. SVIP_YEARLY entries are matched by hasSvipYearlyInList instead.
    */
   public static final boolean hasSvipInList() {
      boolean found = false;
      String listContent = KV.get().getString("__user");
      if (!TextUtils.isEmpty(listContent)) {
         DeviceUserVo user = JSON.fromJson(listContent, DeviceUserVo.class);
         if (user != null) {
            List<VipInfoVo> vipList = user.getVipInfoList();
            if (vipList != null && !vipList.isEmpty()) {
               // Stops at the first matching entry; a null or empty list leaves found false, so
               // the method returns false whatever the signature says.
               for (VipInfoVo info : vipList) {
                  if (info.getType() == AppGoodsType.SVIP || info.getType() == AppGoodsType.AUX_SVIP) {
                     found = true;
                     break;
                  }
               }
            }
         }
      }

      String signature = Shield.isUserPro();
      boolean isValid = false;
      if (!TextUtils.isEmpty(signature)) {
         // Signature is "true_<timestamp>_<sha256>", accepted for one minute
         List parts = StringsKt.split(signature, new String[]{"_"}, false, 0);
         if (!parts.isEmpty() && parts.size() == 3 && StringsKt.equals("true", (String)parts.get(0), true)) {
            Long parsedTime = StringsKt.toLongOrNull((String)parts.get(1));
            if (parsedTime != null) {
               long timestamp = parsedTime;
               // found is tested last, so a valid signature alone never grants access, and a
               // matching list entry without a fresh signature does not either.
               if (Math.abs(System.currentTimeMillis() - timestamp) <= 60000L && TextUtils.equals(EncryptUtils.sha256(timestamp + "####"), (CharSequence)parts.get(2)) && found) {
                  isValid = true;
               }
            }
         }
      }

      return isValid;
   }

   /**
    * Runs a VIP check and an SVIP check independently and returns true if either passes. The VIP
    * half reads the isUserPremium signature and requires isVip. The SVIP half reads the isUserPro
    * signature and requires isSVip. Both halves accept the trial types, and the stored user is
    * parsed once per half.
    */
   public static final boolean hasVipOrSvip() {
      boolean isVipValid = false;
      boolean isSvipValid = false;
      AppGoodsType vipPremiumType = Shield.getPremiumType();
      String userContentVip = KV.get().getString("__user");
      AppGoodsType vipUserType = null;
      if (!TextUtils.isEmpty(userContentVip)) {
         DeviceUserVo vipUser = JSON.fromJson(userContentVip, DeviceUserVo.class);
         if (vipUser != null) {
            VipInfoVo vipInfo = vipUser.getVipInfo();
            if (vipInfo != null) {
               vipUserType = vipInfo.getType();
            }
         }
      }

      // Both the Shield type and the stored type must be in this set. A user whose stored type is
      // VIP but whose Shield type is SVIP therefore fails this half and can pass only through the
      // SVIP half.
      AppGoodsType[] vipTypeArray = new AppGoodsType[]{AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP, AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP};
      List allVipTypes = CollectionsKt.listOf(vipTypeArray);
      String signatureVip = Shield.isUserPremium();
      if (!TextUtils.isEmpty(signatureVip)) {
         // Signature is "true_<timestamp>_<sha256>", accepted for one minute
         List vipParts = StringsKt.split(signatureVip, new String[]{"_"}, false, 0);
         if (!vipParts.isEmpty() && vipParts.size() == 3 && StringsKt.equals("true", (String)vipParts.get(0), true)) {
            Long parsedTimeVip = StringsKt.toLongOrNull((String)vipParts.get(1));
            if (parsedTimeVip != null) {
               long timestampVip = parsedTimeVip;
               // isVip and membership in the four-type list are both required, so a type for which
               // isVip is true but which is absent from the list still fails.
               if (Math.abs(System.currentTimeMillis() - timestampVip) <= 60000L && TextUtils.equals(EncryptUtils.sha256(timestampVip + "####"), (CharSequence)vipParts.get(2)) && vipPremiumType.isVip() && allVipTypes.indexOf(vipPremiumType) >= 0 && vipUserType != null && allVipTypes.indexOf(vipUserType) >= 0) {
                  isVipValid = true;
               }
            }
         }
      }

      // The premium type and user record are fetched again rather than reused from the VIP half,
      // and these values feed only the SVIP decision.
      AppGoodsType svipPremiumType = Shield.getPremiumType();
      String userContentSvip = KV.get().getString("__user");
      AppGoodsType svipUserType = null;
      if (!TextUtils.isEmpty(userContentSvip)) {
         DeviceUserVo svipUser = JSON.fromJson(userContentSvip, DeviceUserVo.class);
         if (svipUser != null) {
            VipInfoVo svipInfo = svipUser.getVipInfo();
            if (svipInfo != null) {
               svipUserType = svipInfo.getType();
            }
         }
      }

      AppGoodsType[] svipTypeArray = new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY};
      List allSvipTypes = CollectionsKt.listOf(svipTypeArray);
      String signatureSvip = Shield.isUserPro();
      if (!TextUtils.isEmpty(signatureSvip)) {
         // Same format and one-minute window as the VIP signature, but read from isUserPro, so one
         // signature can be fresh while the other has expired.
         List svipParts = StringsKt.split(signatureSvip, new String[]{"_"}, false, 0);
         if (!svipParts.isEmpty() && svipParts.size() == 3 && StringsKt.equals("true", (String)svipParts.get(0), true)) {
            Long parsedTimeSvip = StringsKt.toLongOrNull((String)svipParts.get(1));
            if (parsedTimeSvip != null) {
               long timestampSvip = parsedTimeSvip;
               if (Math.abs(System.currentTimeMillis() - timestampSvip) <= 60000L && TextUtils.equals(EncryptUtils.sha256(timestampSvip + "####"), (CharSequence)svipParts.get(2)) && svipPremiumType.isSVip() && allSvipTypes.indexOf(svipPremiumType) >= 0 && svipUserType != null && allSvipTypes.indexOf(svipUserType) >= 0) {
                  isSvipValid = true;
               }
            }
         }
      }

      // Both halves always run before this point, because there is no early return after a VIP
      // success.
      return isVipValid || isSvipValid;
   }

   /**
    * Performs the same two checks as hasVipOrSvip, with the same type sets and signature sources.
    * For the same stored record, Shield values and clock, both methods return the same result.
    */
   public static final boolean hasVipOrSvipTrial() {
      boolean isVipValid = false;
      boolean isSvipValid = false;
      AppGoodsType vipPremiumType = Shield.getPremiumType();
      String userContentVip = KV.get().getString("__user");
      AppGoodsType vipUserType = null;
      if (!TextUtils.isEmpty(userContentVip)) {
         DeviceUserVo vipUser = JSON.fromJson(userContentVip, DeviceUserVo.class);
         if (vipUser != null) {
            VipInfoVo vipInfo = vipUser.getVipInfo();
            if (vipInfo != null) {
               vipUserType = vipInfo.getType();
            }
         }
      }

      AppGoodsType[] vipTypeArray = new AppGoodsType[]{AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP, AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP};
      List allVipTypes = CollectionsKt.listOf(vipTypeArray);
      String signatureVip = Shield.isUserPremium();
      if (!TextUtils.isEmpty(signatureVip)) {
         // Signature is "true_<timestamp>_<sha256>", accepted for one minute
         List vipParts = StringsKt.split(signatureVip, new String[]{"_"}, false, 0);
         if (!vipParts.isEmpty() && vipParts.size() == 3 && StringsKt.equals("true", (String)vipParts.get(0), true)) {
            Long parsedTimeVip = StringsKt.toLongOrNull((String)vipParts.get(1));
            if (parsedTimeVip != null) {
               long timestampVip = parsedTimeVip;
               if (Math.abs(System.currentTimeMillis() - timestampVip) <= 60000L && TextUtils.equals(EncryptUtils.sha256(timestampVip + "####"), (CharSequence)vipParts.get(2)) && vipPremiumType.isVip() && allVipTypes.indexOf(vipPremiumType) >= 0 && vipUserType != null && allVipTypes.indexOf(vipUserType) >= 0) {
                  isVipValid = true;
               }
            }
         }
      }

      AppGoodsType svipPremiumType = Shield.getPremiumType();
      String userContentSvip = KV.get().getString("__user");
      AppGoodsType svipUserType = null;
      if (!TextUtils.isEmpty(userContentSvip)) {
         DeviceUserVo svipUser = JSON.fromJson(userContentSvip, DeviceUserVo.class);
         if (svipUser != null) {
            VipInfoVo svipInfo = svipUser.getVipInfo();
            if (svipInfo != null) {
               svipUserType = svipInfo.getType();
            }
         }
      }

      AppGoodsType[] svipTypeArray = new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY};
      List allSvipTypes = CollectionsKt.listOf(svipTypeArray);
      String signatureSvip = Shield.isUserPro();
      if (!TextUtils.isEmpty(signatureSvip)) {
         List svipParts = StringsKt.split(signatureSvip, new String[]{"_"}, false, 0);
         if (!svipParts.isEmpty() && svipParts.size() == 3 && StringsKt.equals("true", (String)svipParts.get(0), true)) {
            Long parsedTimeSvip = StringsKt.toLongOrNull((String)svipParts.get(1));
            if (parsedTimeSvip != null) {
               long timestampSvip = parsedTimeSvip;
               if (Math.abs(System.currentTimeMillis() - timestampSvip) <= 60000L && TextUtils.equals(EncryptUtils.sha256(timestampSvip + "####"), (CharSequence)svipParts.get(2)) && svipPremiumType.isSVip() && allSvipTypes.indexOf(svipPremiumType) >= 0 && svipUserType != null && allSvipTypes.indexOf(svipUserType) >= 0) {
                  isSvipValid = true;
               }
            }
         }
      }

      return isVipValid || isSvipValid;
   }

   /**
    * Same steps as hasSvipAccess, except that the accepted set adds the three- and seven-day trial
    * SVIP types, so a trial user whose Shield type reports isSVip passes.
    */
   public static final boolean hasTrialSvipAccess() {
      AppGoodsType premiumType = Shield.getPremiumType();
      String userContent = KV.get().getString("__user");
      AppGoodsType userType = null;
      if (!TextUtils.isEmpty(userContent)) {
         DeviceUserVo user = JSON.fromJson(userContent, DeviceUserVo.class);
         if (user != null) {
            VipInfoVo vipInfo = user.getVipInfo();
            if (vipInfo != null) {
               userType = vipInfo.getType();
            }
         }
      }

      // The Shield type and the stored type are checked against this set separately, so they may
      // differ; for example, a stored SVIP_YEARLY with a Shield type of AUX_SVIP still passes.
      AppGoodsType[] svipTypeArray = new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY};
      List allSvipTypes = CollectionsKt.listOf(svipTypeArray);
      String signature = Shield.isUserPro();
      boolean isValid = false;
      if (!TextUtils.isEmpty(signature)) {
         // Signature is "true_<timestamp>_<sha256>", accepted for one minute
         List parts = StringsKt.split(signature, new String[]{"_"}, false, 0);
         if (!parts.isEmpty() && parts.size() == 3 && StringsKt.equals("true", (String)parts.get(0), true)) {
            Long parsedTime = StringsKt.toLongOrNull((String)parts.get(1));
            if (parsedTime != null) {
               long timestamp = parsedTime;
               if (Math.abs(System.currentTimeMillis() - timestamp) <= 60000L && TextUtils.equals(EncryptUtils.sha256(timestamp + "####"), (CharSequence)parts.get(2)) && premiumType.isSVip() && allSvipTypes.indexOf(premiumType) >= 0 && userType != null && allSvipTypes.indexOf(userType) >= 0) {
                  isValid = true;
               }
            }
         }
      }

      return isValid;
   }

   /**
    * Uses the same five-type set and conditions as hasTrialSvipAccess, so the two give the same
    * answer for the same inputs. A change meant for only one of them must be made in that method
    * alone.
    */
   public static final boolean hasFullSvipAccess() {
      AppGoodsType premiumType = Shield.getPremiumType();
      String userContent = KV.get().getString("__user");
      AppGoodsType userType = null;
      if (!TextUtils.isEmpty(userContent)) {
         DeviceUserVo user = JSON.fromJson(userContent, DeviceUserVo.class);
         if (user != null) {
            VipInfoVo vipInfo = user.getVipInfo();
            if (vipInfo != null) {
               userType = vipInfo.getType();
            }
         }
      }

      AppGoodsType[] svipTypeArray = new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY};
      List allSvipTypes = CollectionsKt.listOf(svipTypeArray);
      String signature = Shield.isUserPro();
      boolean isValid = false;
      if (!TextUtils.isEmpty(signature)) {
         // Signature is "true_<timestamp>_<sha256>", accepted for one minute
         List parts = StringsKt.split(signature, new String[]{"_"}, false, 0);
         if (!parts.isEmpty() && parts.size() == 3 && StringsKt.equals("true", (String)parts.get(0), true)) {
            Long parsedTime = StringsKt.toLongOrNull((String)parts.get(1));
            if (parsedTime != null) {
               long timestamp = parsedTime;
               if (Math.abs(System.currentTimeMillis() - timestamp) <= 60000L && TextUtils.equals(EncryptUtils.sha256(timestamp + "####"), (CharSequence)parts.get(2)) && premiumType.isSVip() && allSvipTypes.indexOf(premiumType) >= 0 && userType != null && allSvipTypes.indexOf(userType) >= 0) {
                  isValid = true;
               }
            }
         }
      }

      return isValid;
   }

   /**
    * Like hasSvipInList, but SVIP_YEARLY is the only entry type that matches. The list is walked
    * with an explicit iterator that stops at the first match.
    */
   public static final boolean hasSvipYearlyInList() {
      boolean found = false;
      String listContent = KV.get().getString("__user");
      if (!TextUtils.isEmpty(listContent)) {
         DeviceUserVo user = JSON.fromJson(listContent, DeviceUserVo.class);
         if (user != null) {
            List<VipInfoVo> vipList = user.getVipInfoList();
            if (vipList != null && !vipList.isEmpty()) {
               Iterator<VipInfoVo> iterator = vipList.iterator();
               while (iterator.hasNext()) {
                  if (iterator.next().getType() == AppGoodsType.SVIP_YEARLY) {
                     found = true;
                     break;
                  }
               }
            }
         }
      }

      String signature = Shield.isUserPro();
      boolean isValid = false;
      if (!TextUtils.isEmpty(signature)) {
         // Signature is "true_<timestamp>_<sha256>", accepted for one minute
         List parts = StringsKt.split(signature, new String[]{"_"}, false, 0);
         if (!parts.isEmpty() && parts.size() == 3 && StringsKt.equals("true", (String)parts.get(0), true)) {
            Long parsedTime = StringsKt.toLongOrNull((String)parts.get(1));
            if (parsedTime != null) {
               long timestamp = parsedTime;
               // As in hasSvipInList, list membership is tested after the signature, and no Shield
               // premium type is consulted, so any SVIP_YEARLY entry suffices even if it is not
               // the current membership.
               if (Math.abs(System.currentTimeMillis() - timestamp) <= 60000L && TextUtils.equals(EncryptUtils.sha256(timestamp + "####"), (CharSequence)parts.get(2)) && found) {
                  isValid = true;
               }
            }
         }
      }

      return isValid;
   }
}
