/*
 * Holds the styleable attribute array for SwitchButton and the position of each attribute in it,
 * referring to attribute ids defined in another package's R class.
 */
package org.zendanor.switchbutton;

public final class R2 {
    public static final class styleable {
        /**
         * Order matters: each SwitchButton_ constant below is the position of its attribute in
         * this array, for example duration sits at index 6, the seventh entry.
         */
        public static final int[] SwitchButton = {
                com.southillusion.autographview.R.attr.switchButton_move,
                com.southillusion.autographview.R.attr.switchButton_gradient,
                com.southillusion.autographview.R.attr.switchButton_selectedColor,
                com.southillusion.autographview.R.attr.switchButton_unSelectedColor,
                com.southillusion.autographview.R.attr.switchButton_color,
                com.southillusion.autographview.R.attr.switchButton_padding,
                com.southillusion.autographview.R.attr.switchButton_duration,
                com.southillusion.autographview.R.attr.switchButton_springback};
        /**
         * Indexes into the SwitchButton array; reordering the array without renumbering these
         * would make each name point at a different attribute.
         */
        public static final int SwitchButton_switchButton_color = 4;
        public static final int SwitchButton_switchButton_duration = 6;
        public static final int SwitchButton_switchButton_gradient = 1;
        public static final int SwitchButton_switchButton_move = 0;
        public static final int SwitchButton_switchButton_padding = 5;
        public static final int SwitchButton_switchButton_selectedColor = 2;
        public static final int SwitchButton_switchButton_springback = 7;
        public static final int SwitchButton_switchButton_unSelectedColor = 3;
    }
}
