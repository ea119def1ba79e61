/*
 * Serializable per-user counters for fans, thumbs, comments, shares, plays and videos, which
 * CachedUser.getCountInfo builds by parsing JSON. All six getters format a count by one shared
 * rule. Zero or negative prints 0, and values up to 9999 print the plain integer. At 10000 or
 * more, the value is divided by ten thousand and printed with one decimal place and the 万 suffix.
 * A change to this rule must be repeated in every getter.
 */
package app.home.model;

import java.io.Serializable;
import java.text.DecimalFormat;

public class UserCounts implements Serializable {
    public int fans;
    public int thumb;
    public int comment;
    public int share;
    public int play_number;
    public int video;

    public String getThumbCountString() {
        if (thumb > 0) {
            String number;
            if (thumb >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                // E.g. 10000 gives 1.0万 and 15000 gives 1.5万; a new DecimalFormat is built on each
                // call.
                number = decimalFormat.format(thumb / 10000.0) + "万";
            } else {
                // Below ten thousand the exact integer is shown, e.g. 9999 stays 9999.
                number = String.valueOf(thumb);
            }
            return number;
        } else {
            return "0";
        }
    }

    public String getFansCountString() {
        if (fans > 0) {
            String number;
            if (fans >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                // E.g. 99999 gives 9.9999, which #.0 rounds to 10.0万 rather than moving to a
                // larger unit.
                number = decimalFormat.format(fans / 10000.0) + "万";
            } else {
                number = String.valueOf(fans);
            }
            return number;
        } else {
            return "0";
        }
    }

    public String getCommentCountString() {
        if (comment > 0) {
            String number;
            if (comment >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                number = decimalFormat.format(comment / 10000.0) + "万";
            } else {
                number = String.valueOf(comment);
            }
            return number;
        } else {
            return "0";
        }
    }

    public String getVideoCountString() {
        if (video > 0) {
            String number;
            if (video >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                // The #.0 pattern adds no grouping separators, so 123456789 prints as 12345.7万.
                number = decimalFormat.format(video / 10000.0) + "万";
            } else {
                number = String.valueOf(video);
            }
            return number;
        } else {
            return "0";
        }
    }

    public String getShareCountString() {
        if (share > 0) {
            String number;
            if (share >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                number = decimalFormat.format(share / 10000.0) + "万";
            } else {
                number = String.valueOf(share);
            }
            return number;
        } else {
            return "0";
        }
    }

    /**
     * Formats play_number with the same rule.
     */
    public String getPlayerCountString() {
        if (play_number > 0) {
            String number;
            if (play_number >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                number = decimalFormat.format(play_number / 10000.0) + "万";
            } else {
                number = String.valueOf(play_number);
            }
            return number;
        } else {
            return "0";
        }
    }
}
