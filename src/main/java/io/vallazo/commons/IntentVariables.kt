/*
 * Holds the fixed strings the screens match against values the server sends, with one enum per
 * field. Each constant carries its wire string in a property, and comparisons go through that
 * property rather than through the constant's name.
 */
package io.vallazo.commons

/**
 * The fixed values that the screens compare with the values the server sends (widget types, item
 * and transaction states, report intents, ...).
 */
object IntentVariables {

    enum class HomeWidgetType(val widgetType: String) {
        Creator("creator"),
        Banner("banner"),
        Item("item"),
        Category("category")
    }

    enum class ProfileWidgetType(val widgetType: String) {
        Collection("collection")
    }

    enum class ItemState(val state: String) {
        DRAFT("draft"),
        LIVE("live"),
        DELETED("deleted")
    }

    enum class TransactionState(val state: String) {
        INITIATE("initiate"),
        PROGRESS("progress"),
        ROLLBACK("rollback"),
        COMMIT("commit"),
        PURCHASE("purchase"),
        CLAIM("claim")
    }

    enum class IOTypeState(val state: String) {
        MARKET("market"),
        PLATFORM("platform"),
        BENEFICIARY("beneficiary")
    }

    enum class DGReportIntent(val value: String) {
        ContactUs("contact_us"),
        ReportDG("report_dg"),
        BulkPurchase("bulk_purchase")
    }

    /**
     * Contest also appears in LeaderboardUpdateNameType with the same string "contest". The two
     * are different enum types, so only their strings compare equal.
     */
    enum class GamesMatchType(val type: String) {
        Contest("contest")
    }

    enum class LeaderboardUpdateNameType(val type: String) {
        User("user"),
        Team("team"),
        Contest("contest")
    }

    enum class PrivateLeaderboardEditType(val editType: String) {
        Allowed("allowed"),
        Removed("removed")
    }

    enum class UserOnBoardingMediaType(val mediaType: String) {
        Image("image"),
        Video("video"),
        Lottie("lottie")
    }
}
