package ss.anoop.awesometextinputlayout;

public final class R {
    private R() {
    }

    public final static class attr {
        private attr() {
        }

        /**
         * <p>
         * Attr name: animatedTextSize
         */
        public static final int animatedTextSize = 2130968622;
        /**
         * <p>
         * Attr name: animationDuration
         */
        public static final int animationDuration = 2130968623;
        /**
         * <p>
         * Attr name: borderColor
         */
        public static final int borderColor = 2130968667;
        /**
         * <p>
         * Attr name: borderWidth
         */
        public static final int borderWidth = 2130968668;
        /**
         * <p>
         * Attr name: cornerRadius
         */
        public static final int cornerRadius = 2130968816;
    }

    public final static class styleable {
        /**
         * Attributes that can be used with a AwesomeTextInputLayout.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link ss.anoop.awesometextinputlayout.R.attr#animatedTextSize ss.anoop.awesometextinputlayout:animatedTextSize}</code></td><td></td></tr>
         * <tr><td><code>{@link ss.anoop.awesometextinputlayout.R.attr#animationDuration ss.anoop.awesometextinputlayout:animationDuration}</code></td><td></td></tr>
         * <tr><td><code>{@link ss.anoop.awesometextinputlayout.R.attr#borderColor ss.anoop.awesometextinputlayout:borderColor}</code></td><td></td></tr>
         * <tr><td><code>{@link ss.anoop.awesometextinputlayout.R.attr#borderWidth ss.anoop.awesometextinputlayout:borderWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link ss.anoop.awesometextinputlayout.R.attr#cornerRadius ss.anoop.awesometextinputlayout:cornerRadius}</code></td><td></td></tr>
         * </table>
         * @see #AwesomeTextInputLayout_animatedTextSize
         * @see #AwesomeTextInputLayout_animationDuration
         * @see #AwesomeTextInputLayout_borderColor
         * @see #AwesomeTextInputLayout_borderWidth
         * @see #AwesomeTextInputLayout_cornerRadius
         */
        public static final int[] AwesomeTextInputLayout = {
                0x7f04002e, 0x7f04002f, 0x7f04005b, 0x7f04005c,
                0x7f0400f0
        };
        /**
         * <p>This symbol is the offset where the {@link ss.anoop.awesometextinputlayout.R.attr#animatedTextSize}
         * attribute's value can be found in the {@link #AwesomeTextInputLayout} array.
         *
         * @attr name ss.anoop.awesometextinputlayout:animatedTextSize
         */
        public static final int AwesomeTextInputLayout_animatedTextSize = 0;
        /**
         * <p>This symbol is the offset where the {@link ss.anoop.awesometextinputlayout.R.attr#animationDuration}
         * attribute's value can be found in the {@link #AwesomeTextInputLayout} array.
         *
         * @attr name ss.anoop.awesometextinputlayout:animationDuration
         */
        public static final int AwesomeTextInputLayout_animationDuration = 1;
        /**
         * <p>This symbol is the offset where the {@link ss.anoop.awesometextinputlayout.R.attr#borderColor}
         * attribute's value can be found in the {@link #AwesomeTextInputLayout} array.
         *
         * @attr name ss.anoop.awesometextinputlayout:borderColor
         */
        public static final int AwesomeTextInputLayout_borderColor = 2;
        /**
         * <p>This symbol is the offset where the {@link ss.anoop.awesometextinputlayout.R.attr#borderWidth}
         * attribute's value can be found in the {@link #AwesomeTextInputLayout} array.
         *
         * @attr name ss.anoop.awesometextinputlayout:borderWidth
         */
        public static final int AwesomeTextInputLayout_borderWidth = 3;
        /**
         * <p>This symbol is the offset where the {@link ss.anoop.awesometextinputlayout.R.attr#cornerRadius}
         * attribute's value can be found in the {@link #AwesomeTextInputLayout} array.
         *
         * @attr name ss.anoop.awesometextinputlayout:cornerRadius
         */
        public static final int AwesomeTextInputLayout_cornerRadius = 4;

        private styleable() {
        }
    }
}
