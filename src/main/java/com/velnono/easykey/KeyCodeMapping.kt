/*
 * Turns key names written as text into integer key codes. Each constant holds a code and a list of
 * aliases. match() scans the constants in declaration order and returns the code of the first one
 * whose name or any alias equals the input, ignoring case, or null if none does.
 */
package com.velnono.easykey

/**
 * code is what match() returns; alias defaults to an empty array, so a constant without aliases
 * could match only by its name.
 */
enum class KeyCodeMapping(val code: Int, val alias: Array<String> = arrayOf()) {
    /**
     * Printable keys use their symbol's character code, e.g. SPACE is 32 and A is 65; aliases mix
     * English and Chinese names.
     */
    SPACE(32, arrayOf("空格", "space")),
    APOSTROPHE(39, arrayOf("'")),
    COMMA(44, arrayOf(",")),
    MINUS(45, arrayOf("-")),
    PERIOD(46, arrayOf(".")),
    SLASH(47, arrayOf("/")),
    /**
     * Plain digits map to the main row, so "5" gives 53, not the keypad code.
     */
    KEY_0(48, arrayOf("0", "大键盘_0")),
    KEY_1(49, arrayOf("1", "大键盘_1")),
    KEY_2(50, arrayOf("2", "大键盘_2")),
    KEY_3(51, arrayOf("3", "大键盘_3")),
    KEY_4(52, arrayOf("4", "大键盘_4")),
    KEY_5(53, arrayOf("5", "大键盘_5")),
    KEY_6(54, arrayOf("6", "大键盘_6")),
    KEY_7(55, arrayOf("7", "大键盘_7")),
    KEY_8(56, arrayOf("8", "大键盘_8")),
    KEY_9(57, arrayOf("9", "大键盘_9")),
    SEMICOLON(59, arrayOf(";")),
    EQUAL(61, arrayOf("=")),
    A(65, arrayOf("A")),
    B(66, arrayOf("B")),
    C(67, arrayOf("C")),
    D(68, arrayOf("D")),
    E(69, arrayOf("E")),
    F(70, arrayOf("F")),
    G(71, arrayOf("G")),
    H(72, arrayOf("H")),
    I(73, arrayOf("I")),
    J(74, arrayOf("J")),
    K(75, arrayOf("K")),
    L(76, arrayOf("L")),
    M(77, arrayOf("M")),
    N(78, arrayOf("N")),
    O(79, arrayOf("O")),
    P(80, arrayOf("P")),
    Q(81, arrayOf("Q")),
    R(82, arrayOf("R")),
    S(83, arrayOf("S")),
    T(84, arrayOf("T")),
    U(85, arrayOf("U")),
    V(86, arrayOf("V")),
    W(87, arrayOf("W")),
    X(88, arrayOf("X")),
    Y(89, arrayOf("Y")),
    Z(90, arrayOf("Z")),
    LEFT_BRACKET(91, arrayOf("[")),
    BACKSLASH(92, arrayOf("\\")),
    RIGHT_BRACKET(93, arrayOf("]")),
    GRAVE_ACCENT(96, arrayOf("`")),
    WORLD_1(161, arrayOf("non-US #1")),
    WORLD_2(162, arrayOf("non-US #2")),
    /**
     * Non-printing keys start at 256, above every printable code.
     */
    ESCAPE(256, arrayOf("Escape")),
    ENTER(257, arrayOf("回车", "Enter")),
    TAB(258, arrayOf("Tab")),
    BACKSPACE(259, arrayOf("Backspace")),
    INSERT(260, arrayOf("Insert")),
    DELETE(261, arrayOf("Delete")),
    RIGHT(262, arrayOf("方向键_右", "Right")),
    LEFT(263, arrayOf("方向键_左", "Left")),
    DOWN(264, arrayOf("方向键_下", "Down")),
    UP(265, arrayOf("方向键_上", "Up")),
    PAGE_UP(266, arrayOf("PageUp")),
    PAGE_DOWN(267, arrayOf("PageDown")),
    HOME(268, arrayOf("Home")),
    END(269, arrayOf("End")),
    CAPS_LOCK(280, arrayOf("CapsLock")),
    SCROLL_LOCK(281, arrayOf("ScrollLock")),
    NUM_LOCK(282, arrayOf("NumLock")),
    PRINT_SCREEN(283, arrayOf("PrintScreen")),
    PAUSE(284, arrayOf("Pause")),
    F1(290, arrayOf("F1")),
    F2(291, arrayOf("F2")),
    F3(292, arrayOf("F3")),
    F4(293, arrayOf("F4")),
    F5(294, arrayOf("F5")),
    F6(295, arrayOf("F6")),
    F7(296, arrayOf("F7")),
    F8(297, arrayOf("F8")),
    F9(298, arrayOf("F9")),
    F10(299, arrayOf("F10")),
    F11(300, arrayOf("F11")),
    F12(301, arrayOf("F12")),  /* Keypad */
    /**
     * Keypad aliases carry a kp_ prefix, so "kp_0" gives 320 while "0" gives 48.
     */
    KP_0(320, arrayOf("kp_0", "小键盘_0")),
    KP_1(321, arrayOf("kp_1", "小键盘_1")),
    KP_2(322, arrayOf("kp_2", "小键盘_2")),
    KP_3(323, arrayOf("kp_3", "小键盘_3")),
    KP_4(324, arrayOf("kp_4", "小键盘_4")),
    KP_5(325, arrayOf("kp_5", "小键盘_5")),
    KP_6(326, arrayOf("kp_6", "小键盘_6")),
    KP_7(327, arrayOf("kp_7", "小键盘_7")),
    KP_8(328, arrayOf("kp_8", "小键盘_8")),
    KP_9(329, arrayOf("kp_9", "小键盘_9")),
    KP_DECIMAL(330, arrayOf("kp_.")),
    KP_DIVIDE(331, arrayOf("kp_/")),
    KP_MULTIPLY(332, arrayOf("kp_*")),
    KP_SUBTRACT(333, arrayOf("kp_-")),
    KP_ADD(334, arrayOf("kp_+")),
    KP_ENTER(335, arrayOf("kp_Enter", "小键盘_回车")),
    KP_EQUAL(336, arrayOf("kp_=")),
    /**
     * Left and right modifiers have separate codes; "LeftCtrl", "left_ctrl" and "LEFT_CONTROL" all
     * give 341.
     */
    LEFT_SHIFT(340, arrayOf("左Shift", "Left_Shift")),
    LEFT_CONTROL(341, arrayOf("左Ctrl", "LeftCtrl", "Left_Ctrl")),
    LEFT_ALT(342, arrayOf("左Alt", "LeftAlt", "Left_Alt")),
    LEFT_SUPER(343, arrayOf("左Super")),
    RIGHT_SHIFT(344, arrayOf("右Shift", "Right_Shift")),
    RIGHT_CONTROL(345, arrayOf("右Ctrl", "RightCtrl", "Right_Ctrl")),
    RIGHT_ALT(346, arrayOf("右Alt", "RightAlt", "Right_Alt")),
    RIGHT_SUPER(347, arrayOf("右Super")),
    MENU(348, arrayOf("Menu"));

    companion object {
        // Matches the key case-insensitively against the constant name or any alias
        fun match(key: String): Int? {
            // Only the input is upper-cased here, and each alias in the loop, so "space", "Space"
            // and "SPACE" all match; characters without case, such as the Chinese ones, must match
            // exactly.
            val upper = key.uppercase()
            // Returns from inside forEach on the first hit, so if two constants shared an alias,
            // the earlier one would win.
            values().forEach {
                // Example: "kp_enter" becomes "KP_ENTER", equals the constant name and returns
                // 335; "回车" matches ENTER's alias and returns 257.
                if (it.name == upper || it.alias.map { a -> a.uppercase() }.contains(upper)) {
                    return it.code
                }
            }
            // Unknown names give null, which callers must handle.
            return null
        }
    }
}
