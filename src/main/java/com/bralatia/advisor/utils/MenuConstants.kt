/*
 * Defines integer identifiers in two groups: element types for fixed-income and equity analytics,
 * and action ids for menus, main buttons and instrument screens. Each group lives as `const val`
 * members in the companion object of an interface nested in `MenuConstants`, so callers reach them
 * through a qualified name without creating any object. The two groups use overlapping numbers.
 * Within each group, every value is distinct.
 */
package com.bralatia.advisor.utils

/**
 * `MenuConstants` has no members of its own and serves only as a namespace. Kotlin interfaces
 * nested in a class are never inner, so `MenuConstants.MenuActions.DASHBOARD_MENU_ACTION` needs no
 * instance.
 */
class MenuConstants {
    /**
     * These element-type ids reuse numbers found in `MenuActions`. For example, 4 here and
     * `MYREPORT_ARCHIVE_MENU_ACTION` are both 4. A single `when` over both sets cannot tell them
     * apart, so the caller must already know which set an int comes from.
     */
    interface AnalyticsEquityBond {
        /**
         * Because these are `const val`, their values are inlined at each use site and can label
         * `when` branches. A changed number only reaches calling code after that code is
         * recompiled.
         */
        companion object {
            /**
             * Fixed-income ids run 4 through 10, then 12 and 22. Number 11 is not assigned
             * anywhere in this interface.
             */
            const val FixedIncomeElementType_StrategyAllocation: Int = 4

            const val FixedIncomeElementType_TopIssuers: Int = 5

            const val FixedIncomeElementType_BondRatingAllocation: Int = 6

            const val FixedIncomeElementType_BondMaturityAllocation: Int = 7

            const val FixedIncomeElementType_SectorAllocation: Int = 8

            const val FixedIncomeElementType_GeographicAllocation: Int = 9

            const val FixedIncomeElementType_TopPositionsFixedIncome: Int = 10

            /**
             * 12 follows `TopPositionsFixedIncome` at 10, leaving 11 unassigned.
             */
            const val FixedIncomeElementType_CurrencyAllocation: Int = 12

            /**
             * It is declared with the fixed-income group, but 22 lies above the equity block
             * 13–17. Declaration order in this interface therefore does not follow numeric order.
             */
            const val FixedIncomeElementType_CountryAllocation: Int = 22

            /**
             * Equity ids are contiguous from 13 to 17. The remaining equity entries then jump to
             * 46, 47 and 23.
             */
            const val EquityOverviewElementType_EquitiesMarketCap: Int = 13

            const val EquityOverviewElementType_EquitiesCurrencyAllocation: Int = 14

            const val EquityOverviewElementType_EquitiesGeographicAllocation: Int = 15

            const val EquityOverviewElementType_EquitiesSectorAllocation: Int = 16

            const val EquityOverviewElementType_EquitiesTopPositions: Int = 17

            /**
             * 46 and 47 are the largest values in this interface and sit well apart from the other
             * element types.
             */
            const val EquityOverviewElementType_EquitiesState: Int = 46

            /**
             * 47 is directly after `EquitiesState` at 46, so the two state entries are
             * consecutive.
             */
            const val EquityOverviewElementType_BondState: Int = 47

            /**
             * 23 is one above the fixed-income country entry at 22, which makes the two country
             * allocation ids adjacent numbers.
             */
            const val EquityOverviewElementType_EquityCountryAllocation: Int = 23
        }
    }

    // Menu action identifiers
    interface MenuActions {
        /**
         * Action ids fall into three disjoint ranges: 10000–10001 for main buttons, 1–110 for menu
         * entries, and 11144–11160 for instrument screens. No value repeats inside this interface,
         * so an action id matches at most one constant here.
         */
        companion object {
            //region Main buttons actions

            const val BTN_MAIN_PROFILE_ACTION: Int = 10000

            /**
             * Logout directly follows profile at 10000. Both sit far above every menu and below
             * every instrument id.
             */
            const val BTN_MAIN_LOGOUT_ACTION: Int = 10001

            //endregion

            const val DASHBOARD_MENU_ACTION: Int = 1
            /**
             * Menu ids are contiguous from `DASHBOARD_MENU_ACTION` at 1 through
             * `REQUESTS_EXCHANGE_MENU_ACTION` at 54.
             */
            const val MESSAGES_MENU_ACTION: Int = 2
            const val MARKET_MENU_ACTION: Int = 3
            const val MYREPORT_ARCHIVE_MENU_ACTION: Int = 4
            const val PAYMENT_MENU_ACTION: Int = 5
            const val ORDERS_MENU_ACTION: Int = 6
            const val DASHBOARD_OVERVIEW_ACTION: Int = 7
            const val DASHBOARD_OVERVIEW_SUMMARY_ACTION: Int = 8
            const val RESEARCH_INVESTMENT_IDEA_ACTION: Int = 9
            const val DASHBOARD_OVERVIEW_ASSET_ALLOCATION_ACTION: Int = 10
            const val DASHBOARD_OVERVIEW_CURRENCY_ALLOCATION_ACTION: Int = 11
            const val DASHBOARD_OVERVIEW_PORTFOLIO_EVOLUTION_ACTION: Int = 12
            const val DASHBOARD_OVERVIEW_PERFORMANCE_OVERVIEW_ACTION: Int = 13
            const val DASHBOARD_OVERVIEW_SUMMARY_BY_BANK_ACTION: Int = 14
            const val MARKET_MARKET_ACTION: Int = 15
            const val MARKET_NEWS_ACTION: Int = 16
            const val MARKET_MYWATCHLIST_ACTION: Int = 17
            const val MESSAGE_ACTION: Int = 18
            const val MYREPORT_ARCHIVE_ACTION: Int = 19
            const val CHART_ACTION: Int = 20
            const val HOLDING_ACTION: Int = 21
            const val PORTFOLIO_OVERVIEW_ACTION: Int = 22
            const val RESEARCH_INV_IDEA_MENU_ACTION: Int = 23
            const val ANALYSIS_MENU_ACTION: Int = 24
            const val CARDS_MENU_ACTION: Int = 25
            const val NOTIFICATION_MENU_ACTION: Int = 26
            const val DOCUMENT_VALT_IDEA_MENU_ACTION: Int = 27
            const val CONTACTS_MENU_ACTION: Int = 28
            const val REQUESTS_MENU_ACTION: Int = 29
            const val BUDGETING_MENU_ACTION: Int = 30
            const val NFI_ENTRY_MENU_ACTION: Int = 31
            const val SETTINGMENU_ACTION: Int = 32
            const val ANALYTICS_LIQUIDITY_MENU_ACTION: Int = 33
            const val ANALYTICS_COSTS_MENU_ACTION: Int = 34
            const val ANALYTICS_PERFORMANCE_MENU_ACTION: Int = 35
            const val ANALYTICS_BENCHMARKING_MENU_ACTION: Int = 36
            const val ANALYTICS_RISK_MENU_ACTION: Int = 37
            const val ANALYTICS_ALLOCATION_MENU_ACTION: Int = 38
            const val CARD_OVERVIEW_MENU_ACTION: Int = 39
            const val CARD_EXPENSE_ANALYSIS_MENU_ACTION: Int = 40
            const val CARD_CARDS_PERIOD_MENU_ACTION: Int = 41
            const val CARD_ACTIONS_MENU_ACTION: Int = 42
            const val MESSAGING_CHAT_MENU_ACTION: Int = 43
            const val MESSAGING_UPLOAD_CENTER_ACTION: Int = 44
            const val NOTIFICATION_PRICE_ALERT_MENU_ACTION: Int = 45
            const val NOTIFICATION_TRX_ALERT_MENU_ACTION: Int = 46
            const val NOTIFICATION_EVENTS_MENU_ACTION: Int = 47
            const val NOTIFICATION_TECHNICAL_MENU_ACTION: Int = 48
            const val REPORT_ARCHIVE_STATEMENTS_MENU_ACTION: Int = 49
            const val REPORT_ARCHIVE_ADVICES_MENU_ACTION: Int = 50
            const val REPORT_ARCHIVE_PRODUCT_SHEETS_MENU_ACTION: Int = 51
            const val REPORT_ARCHIVE_CORRESPONDENCE_MENU_ACTION: Int = 52
            const val REQUESTS_TRANSFER_WITD_MENU_ACTION: Int = 53
            const val REQUESTS_EXCHANGE_MENU_ACTION: Int = 54
            /**
             * 55 to 58 are not assigned. Payment entries resume at 59 and run through 63.
             */
            const val PAYMENT_SINGLE_PAYMENTS_MENU_ACTION: Int = 59
            const val PAYMENT_STANDING_ORDERS_MENU_ACTION: Int = 60
            const val PAYMENT_DIRECT_DEBITS_MENU_ACTION: Int = 61
            const val PAYMENT_MANAGE_SEARCH_MENU_ACTION: Int = 62
            const val PAYMENT_CONFIRMED_BENEFICIARIES_MENU_ACTION: Int = 63
            /**
             * 64 is not assigned. The next block is contiguous from 65 to 82.
             */
            const val DASHBOARD_LAST_TRANSACTION_ACTION: Int = 65
            const val DASHBOARD_MARKET_ACTION: Int = 66
            const val MARKET_OVERVIEW_ACTION: Int = 67
            const val MARKET_PLAY_PTF_ACTION: Int = 68
            const val DASHBOARD_ALLOCATION_ACTION: Int = 69
            const val DASHBOARD_CARD_ACTION: Int = 70
            const val MARKET_FOREX_ACTION: Int = 71
            const val RESEARCH_RESEARCH_THEMES_ACTION: Int = 72
            const val RESEARCH_RESEARCH_RESEARCH_MENU_ACTION: Int = 73
            const val RESEARCH_RESEARCH_FAVORITES_ACTION: Int = 74
            const val RESEARCH_RESEARCH_ESG_ACTION: Int = 75
            const val CARD_CARDS_BILLS_ACTION: Int = 76
            const val MESSAGING_MESSAGING_MSG_ACTION: Int = 77
            const val MESSAGING_MESSASGING_VOICE_ACTION: Int = 78
            const val MESSAGING_MESSAGING_VIDEO_ACTION: Int = 79
            const val NOTIFICATION_OVERVIEW_MENU_ACTION: Int = 80
            const val REPORT_ARCHIVE_CONTRACTUAL_DOCUMENTS_MENU_ACTION: Int = 81
            const val VAULT_DOCUMENTVAULT_MENU_ACTION: Int = 82
            /**
             * 83 is not assigned. From 84, ids are contiguous up to
             * `ORDERENTRY_TRADERBLOTTER_MENU_ACTION` at 110, the largest menu id.
             */
            const val VAULT_DOCUMENTVAULT_QUICKLINKS_MENU_ACTION: Int = 84
            const val VAULT_DOCUMENTVAULT_NFIDOCS_MENU_ACTION: Int = 85
            const val VAULT_DOCUMENTVAULT_TRASHBIN_MENU_ACTION: Int = 86
            const val VAULT_DOCUMENTVAULT_SHAREDDOCUMENTS_MENU_ACTION: Int = 87
            const val CONTACTS_MYCONTACTS_MENU_ACTION: Int = 88
            const val CONTACTS_SYNC_MENU_ACTION: Int = 89
            const val CONTACTS_FAMILY_MENU_ACTION: Int = 90
            const val CONTACTS_OWNERSHIP_MENU_ACTION: Int = 91
            const val CONTACTS_PLANNING_MENU_ACTION: Int = 92
            const val REQUESTS_INVESTMENT_MENU_ACTION: Int = 93
            const val REQUESTS_OTHER_MENU_ACTION: Int = 94
            const val REQUESTS_LISTS_MENU_ACTION: Int = 95
            const val BUDGETING_EXPENSES_MENU_ACTION: Int = 96
            const val BUDGETING_INCOMES_MENU_ACTION: Int = 97
            const val BUDGETING_TARGETS_MENU_ACTION: Int = 98
            const val BUDGETING_MISC_MENU_ACTION: Int = 99
            const val BUDGETING_MANAGE_MENU_ACTION: Int = 100
            const val NONFINANCIAL_OVERVIEW_MENU_ACTION: Int = 101
            const val NONFINANCIAL_TRANSACTIONS_MENU_ACTION: Int = 102
            const val NONFINANCIAL_PEOPLE_MENU_ACTION: Int = 103
            const val NONFINANCIAL_EVENTS_MENU_ACTION: Int = 104
            const val NONFINANCIAL_DOCUMENTS_MENU_ACTION: Int = 105
            const val ORDERENTRY_TRADE_MENU_ACTION: Int = 106
            const val ORDERENTRY_SAVE_MENU_ACTION: Int = 107
            const val ORDERENTRY_FX_MENU_ACTION: Int = 108
            const val ORDERENTRY_DEPOSIT_MENU_ACTION: Int = 109
            const val ORDERENTRY_TRADERBLOTTER_MENU_ACTION: Int = 110

            //region Instrument actions

            //region Equity

            const val INSTRUMENT_EQUITY_OVER_VIEW_ACTION: Int = 11144
            /**
             * Instrument ids form one contiguous run from 11144 to 11160. Each sub-region
             * continues where the previous one stopped, so adding a constant inside a region would
             * collide with the next region's first value.
             */
            const val INSTRUMENT_EQUITY_KEY_DATA_ACTION: Int = 11145
            const val INSTRUMENT_EQUITY_OPONION_ACTION: Int = 11146
            const val INSTRUMENT_EQUITY_HISTORICAL_PRICE_ACTION: Int = 11147
            const val INSTRUMENT_EQUITY_NEWS_ACTION: Int = 11148

            //endregion

            //region Currency

            const val INSTRUMENT_CURRENCY_OVER_VIEW_ACTION: Int = 11149
            const val INSTRUMENT_CURRENCY_EXCHANGE_RATES_ACTION: Int = 11150

            //endregion

            //region Bonds

            const val INSTRUMENT_BONDS_OVER_VIEW_ACTION: Int = 11151
            const val INSTRUMENT_BONDS_KEY_DATA_ACTION: Int = 11152

            //endregion

            //region Funds

            const val INSTRUMENT_FUNDS_OVER_VIEW_ACTION: Int = 11153
            const val INSTRUMENT_FUNDS_KEY_DATA_ACTION: Int = 11154
            const val INSTRUMENT_FUNDS_BREAKDOWNS_ACTION: Int = 11155
            const val INSTRUMENT_FUNDS_DOCUMENTS_ACTION: Int = 11156

            //endregion

            //region Indexes

            const val INSTRUMENT_INDEXES_OVER_VIEW_ACTION: Int = 11157
            const val INSTRUMENT_INDEXES_CONSTITUENTS_ACTION: Int = 11158
            const val INSTRUMENT_INDEXES_NEWS_ACTION: Int = 11159

            //endregion

            const val CLIENT_HOLDING_RELATED_PORTFOLIO_ACTION: Int = 11160

            //endregion
        }
    }
}
