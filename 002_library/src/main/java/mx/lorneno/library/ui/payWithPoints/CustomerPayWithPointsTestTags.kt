/*
 * Test tag strings that the pay-with-points screen attaches to its content and buttons for UI
 * tests to look up.
 */
package mx.lorneno.library.ui.payWithPoints

internal object CustomerPayWithPointsTestTags {

    internal const val TEST_TAG_APP_BAR = "app_bar"
    internal const val TEST_TAG_YES_BUTTON = "yes_button"
    internal const val TEST_TAG_NO_BUTTON = "no_button"
    internal const val TEST_TAG_CONTENT = "pay_with_points_content"
}
