/*
 * Splits, filters, sorts and picks extreme entries from the app's model lists for screens that
 * show subscriptions, holdings, portfolios and history charts. Callers reach one eagerly built
 * instance through getInstance, and the class keeps no other field. Several min pickers store
 * parsed dates on the entries they compare, and the yearly summary writes its total into
 * GlobalClass. Each sort reorders the caller's list in place. The min and max pickers wrap
 * Collections.min or max, which throw NoSuchElementException on an empty list. Date windows parse
 * yyyy-MM-dd text and cut off by calendar months or years.
 */
package com.bralatia.advisor.utils;

import com.bralatia.advisor.models.AssetEvolutionStatsModel;
import com.bralatia.advisor.models.CountryData;
import com.bralatia.advisor.models.CountryListData;
import com.bralatia.advisor.models.FixedIncomeModel;
import com.bralatia.advisor.models.IndexHistoryModel;
import com.bralatia.advisor.models.InstrumentHistoricalModelData;
import com.bralatia.advisor.models.KeyFiguresModel;
import com.bralatia.advisor.models.MarketModel;
import com.bralatia.advisor.models.ObjectTypeModel;
import com.bralatia.advisor.models.PEItemData;
import com.bralatia.advisor.models.PerformanceAnalysisChartModel;
import com.bralatia.advisor.models.PortfolioHoldingsModel;
import com.bralatia.advisor.models.PortfolioListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FilterUtility {

    /**
     * Built when the class loads, so getInstance never returns null and every caller shares this
     * one object. The private constructor keeps it the only instance.
     */
    private static final FilterUtility ourInstance = new FilterUtility();

    public static FilterUtility getInstance() {
        return ourInstance;
    }

    private FilterUtility() {
    }

    /**
     * Splits mainList by each entry's subscribed flag and appends to the two lists the caller
     * supplies, in input order. Neither output list is cleared first, so calling twice with the
     * same lists adds every entry again. An empty mainList leaves both lists untouched.
     */
    public void segregateSubscribed(List<ObjectTypeModel.Datum> mainList, List<ObjectTypeModel.Datum> subscribedList,
                                    List<ObjectTypeModel.Datum> unSubscribedList) {
        for (ObjectTypeModel.Datum datum : mainList) {
            if (datum.getIsSubscribed()) {
                subscribedList.add(datum);
            } else {
                unSubscribedList.add(datum);
            }
        }

    }


    /**
     * Same split as segregateSubscribed, for market entries. Every entry goes to exactly one of
     * the two lists, in its original order, after whatever those lists already hold.
     */
    public void marketSubscribed(List<MarketModel.Datum> mainList, List<MarketModel.Datum> subscribedList,
                                 List<MarketModel.Datum> unSubscribedList) {
        for (MarketModel.Datum datum : mainList) {

            if (datum.getIsSubscribed()) {
                subscribedList.add(datum);
            } else {
                unSubscribedList.add(datum);
            }
        }

    }

    /**
     * Returns a new list of the countries in countrylist whose id matches none of the subscribed
     * entries. Neither argument is modified, because both are copied before any work. For example,
     * country ids 1, 2 and 3 with subscribed ids 2 and 5 give back the entries for 1 and 3. An id
     * that appears in subcribed but has no country matches nothing and is ignored.
     */
    public ArrayList<CountryListData> marketUnSubcribed(ArrayList<CountryListData> countrylist,
                                                        ArrayList<CountryData> subcribed) {

        ArrayList<CountryListData> unsubscribed = new ArrayList<CountryListData>();
        ArrayList<CountryListData> subcribedList = new ArrayList<CountryListData>();


        unsubscribed.addAll(countrylist);

        ArrayList<CountryData> remove = new ArrayList<CountryData>();

        remove.addAll(subcribed);

        Boolean status = false;


        // For each country, the loop scans the subscribed copies and records the country on the
        // first id match. The break stops the scan there, so a country is added to subcribedList
        // at most once per outer pass.
        for (int i = 0; i < unsubscribed.size(); i++) {
            status = false;

            for (int j = 0; j < remove.size(); j++) {

                if (unsubscribed.get(i).getCountryId().intValue() == remove.get(j).getCountryId()) {
                    subcribedList.add(unsubscribed.get(i));
                    break;
                }


            }

        }
        // The removal runs after the loops rather than inside the index loop, so the indexes stay
        // valid while iterating. removeAll drops every element equal to a matched one, so a
        // matched country that appears twice in the copy is dropped both times.
        unsubscribed.removeAll(subcribedList);
        return unsubscribed;
    }


    /**
     * Appends each market whose open flag is set to openList, after whatever openList already
     * holds, keeping input order. Closed markets are skipped.
     */
    public void marketOpened(List<MarketModel.Datum> mainList, List<MarketModel.Datum> openList) {
        for (MarketModel.Datum datum : mainList) {
            if (datum.getMarketOpen()) {
                openList.add(datum);
            }
        }
    }


    /**
     * Sorts mPortFolioList in place and returns a new list holding the same entries in the new
     * order. asc equal to 1 sorts ascending, and any other value sorts descending. sortOrder 0
     * sorts by tree-node label with tie-breakers, 1 by the Row1Col8 value and 2 by the Row1Col7
     * value. Any other sortOrder leaves the input as it was and returns an empty list.
     */
    public List<PortfolioHoldingsModel.Datum> sortHoldingsBy(List<PortfolioHoldingsModel.Datum> mPortFolioList, int sortOrder, int asc) {
        final List<PortfolioHoldingsModel.Datum> sortedList = new ArrayList<>();
        if (asc == 1) {
            try {
                switch (sortOrder) {
                    case 0:
                        Collections.sort(mPortFolioList, new Comparator<PortfolioHoldingsModel.Datum>() {
                            @Override
                            public int compare(PortfolioHoldingsModel.Datum order1, PortfolioHoldingsModel.Datum order2) {
                                // Both tree-node labels must be present; otherwise the pair counts
                                // as equal and no tie-breaker runs. Each later key is tried only
                                // while the result is still 0, and only when both of its values
                                // are present. So for labels 'A' and 'a' the rows are ordered by
                                // Row1Col1, then instrument name, then cash account number, all
                                // ignoring case.
                                if (order1.getTreeNodeSort() != null && order2.getTreeNodeSort() != null) {
                                    int results = (order1.getTreeNodeSort().compareToIgnoreCase(order2.getTreeNodeSort()));
                                    if (results == 0) {
                                        if (order1.getRow1Col1() != null && order2.getRow1Col1() != null) {
                                            results = (order1.getRow1Col1().compareToIgnoreCase(order2.getRow1Col1()));
                                        }
                                        if (results == 0) {
                                            if (order1.getInstrumentName() != null && order2.getInstrumentName() != null) {
                                                results = (order1.getInstrumentName().compareToIgnoreCase(order2.getInstrumentName()));
                                            }

                                            if (results == 0) {
                                                if (order1.getCashAccountNr() != null && order2.getCashAccountNr() != null)
                                                    results = (order1.getCashAccountNr().compareToIgnoreCase(order2.getCashAccountNr()));

                                            }
                                        }

                                    }
                                    return results;
                                }
                                return 0;
                            }
                        });
                        // The copy is built only after the sort returns. If a comparator throws,
                        // the catch prints the trace and the method returns an empty list.
                        for (PortfolioHoldingsModel.Datum holdings : mPortFolioList) {
                            sortedList.add(holdings);
                        }
                        break;
                    case 1:
                        Collections.sort(mPortFolioList, new Comparator<PortfolioHoldingsModel.Datum>() {
                            @Override
                            public int compare(PortfolioHoldingsModel.Datum order1, PortfolioHoldingsModel.Datum order2) {

                                // Row1Col8 values are compared by their natural compareTo. A pair
                                // where either value is null counts as equal, so its relative
                                // order is left to the stable sort.
                                if (order1.getRow1Col8() != null && order2.getRow1Col8() != null) {
                                    return order1.getRow1Col8().compareTo(order2.getRow1Col8());
                                }
                                return 0;

                            }
                        });
                        for (PortfolioHoldingsModel.Datum holdings : mPortFolioList) {
                            sortedList.add(holdings);
                        }
                        break;
                    case 2:
                        Collections.sort(mPortFolioList, new Comparator<PortfolioHoldingsModel.Datum>() {
                            @Override
                            public int compare(PortfolioHoldingsModel.Datum order1, PortfolioHoldingsModel.Datum order2) {
                                // Same rule as the Row1Col8 case, applied to Row1Col7.
                                if (order1.getRow1Col7() != null && order2.getRow1Col7() != null) {
                                    return order1.getRow1Col7().compareTo(order2.getRow1Col7());
                                }

                                return 0;

                            }
                        });
                        for (PortfolioHoldingsModel.Datum holdings : mPortFolioList) {
                            sortedList.add(holdings);
                        }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The descending branch uses the same keys and null checks as above. Each comparator
            // passes order2 before order1, so later labels and larger values come first.
            try {
                switch (sortOrder) {
                    case 0:
                        Collections.sort(mPortFolioList, new Comparator<PortfolioHoldingsModel.Datum>() {
                            @Override
                            public int compare(PortfolioHoldingsModel.Datum order1, PortfolioHoldingsModel.Datum order2) {
                                if (order2.getTreeNodeSort() != null && order1.getTreeNodeSort() != null) {
                                    int results = (order2.getTreeNodeSort().compareToIgnoreCase(order1.getTreeNodeSort()));
                                    if (results == 0) {
                                        if (order2.getRow1Col1() != null && order1.getRow1Col1() != null) {
                                            results = (order2.getRow1Col1().compareToIgnoreCase(order1.getRow1Col1()));
                                        }
                                        if (results == 0) {
                                            if (order2.getInstrumentName() != null && order1.getInstrumentName() != null) {
                                                results = (order2.getInstrumentName().compareToIgnoreCase(order1.getInstrumentName()));
                                            }

                                            if (results == 0) {
                                                if (order1.getCashAccountNr() != null && order2.getCashAccountNr() != null)
                                                    results = (order2.getCashAccountNr().compareToIgnoreCase(order1.getCashAccountNr()));

                                            }
                                        }

                                    }
                                    return results;
                                }
                                return 0;

                            }
                        });
                        for (PortfolioHoldingsModel.Datum holdings : mPortFolioList) {
                            sortedList.add(holdings);
                        }
                        break;
                    case 1:
                        Collections.sort(mPortFolioList, new Comparator<PortfolioHoldingsModel.Datum>() {
                            @Override
                            public int compare(PortfolioHoldingsModel.Datum order1, PortfolioHoldingsModel.Datum order2) {
                                if (order2.getRow1Col8() != null && order1.getRow1Col8() != null) {
                                    return order2.getRow1Col8().compareTo(order1.getRow1Col8());
                                }
                                return 0;
                            }
                        });
                        for (PortfolioHoldingsModel.Datum holdings : mPortFolioList) {
                            sortedList.add(holdings);
                        }
                        break;
                    case 2:
                        Collections.sort(mPortFolioList, new Comparator<PortfolioHoldingsModel.Datum>() {
                            @Override
                            public int compare(PortfolioHoldingsModel.Datum order1, PortfolioHoldingsModel.Datum order2) {

                                if (order2.getRow1Col7() != null && order1.getRow1Col7() != null) {
                                    return order2.getRow1Col7().compareTo(order1.getRow1Col7());
                                }
                                return 0;
                            }
                        });
                        for (PortfolioHoldingsModel.Datum holdings : mPortFolioList) {
                            sortedList.add(holdings);

                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sortedList;
    }

    /**
     * Sorts the caller's list in place alphabetically, ignoring case, and returns that same list
     * object. For example, 'b', 'A', 'c' becomes 'A', 'b', 'c'. A pair that contains a null string
     * counts as equal.
     */
    public List<String> sortSourceListBy(List<String> mSourceList) {
        Collections.sort(mSourceList, new Comparator<String>() {
            @Override
            public int compare(String order1, String order2) {
                if (order1 != null && order2 != null) {
                    return order1.compareToIgnoreCase(order2);
                }
                return 0;

            }
        });
        return mSourceList;
    }

    /**
     * Sorts the caller's list in place so that the largest widget percent comes first, and returns
     * that same list. A pair with a missing percent counts as equal.
     */
    public List<FixedIncomeModel> getDescendingOrderSortedChartAnalysis(List<FixedIncomeModel> fixedIncomeModelArrayList) {
        Collections.sort(fixedIncomeModelArrayList, new Comparator<FixedIncomeModel>() {
            @Override
            public int compare(FixedIncomeModel order1, FixedIncomeModel order2) {
                if (order2.getWidgetPercent() != null && order1.getWidgetPercent() != null) {
                    return order2.getWidgetPercent().compareTo(order1.getWidgetPercent());
                }
                return 0;
            }
        });
        return fixedIncomeModelArrayList;
    }

    /**
     * Sorts mPortFolioList in place and returns nothing. sortOrder selects the key: 0 portfolio
     * number, 1 portfolio name, 2 bank name and 3 reference currency code, all compared ignoring
     * case, and 4 total assets in reference currency by natural order. asc equal to 1 gives
     * ascending order and any other value gives descending order. An unknown sortOrder leaves the
     * list as it was.
     */
    public void sortPortfolioBY(List<PortfolioListModel.Datum> mPortFolioList, final int sortOrder, int asc) {
        if (asc == 1) {
            switch (sortOrder) {
                case 0:
                    Collections.sort(mPortFolioList, new Comparator<PortfolioListModel.Datum>() {
                        @Override
                        public int compare(PortfolioListModel.Datum order1, PortfolioListModel.Datum order2) {

                            // A pair where either value is null compares as equal. The same rule
                            // holds for every key, in both directions.
                            if (order1.getPortfolioNr() != null && order2.getPortfolioNr() != null) {
                                return order1.getPortfolioNr().compareToIgnoreCase(order2.getPortfolioNr());
                            }
                            return 0;
                        }
                    });
                    break;
                case 1:
                    Collections.sort(mPortFolioList, new Comparator<PortfolioListModel.Datum>() {
                        @Override
                        public int compare(PortfolioListModel.Datum order1, PortfolioListModel.Datum order2) {
                            if (order1.getPortfolioName() != null && order2.getPortfolioName() != null)
                                return order1.getPortfolioName().compareToIgnoreCase(order2.getPortfolioName());
                            return 0;

                        }
                    });
                    break;
                case 2:
                    Collections.sort(mPortFolioList, new Comparator<PortfolioListModel.Datum>() {
                        @Override
                        public int compare(PortfolioListModel.Datum order1, PortfolioListModel.Datum order2) {
                            if (order1.getBankName() != null && order2.getBankName() != null)
                                return order1.getBankName().compareToIgnoreCase(order2.getBankName());
                            return 0;
                        }
                    });
                    break;

                case 3:
                    Collections.sort(mPortFolioList, new Comparator<PortfolioListModel.Datum>() {
                        @Override
                        public int compare(PortfolioListModel.Datum order1, PortfolioListModel.Datum order2) {
                            if (order1.getPortfolioRefCcyCode() != null && order2.getPortfolioRefCcyCode() != null) {
                                return order1.getPortfolioRefCcyCode().compareToIgnoreCase(order2.getPortfolioRefCcyCode());
                            }
                            return 0;
                        }
                    });
                    break;

                case 4:
                    Collections.sort(mPortFolioList, new Comparator<PortfolioListModel.Datum>() {
                        @Override
                        public int compare(PortfolioListModel.Datum order1, PortfolioListModel.Datum order2) {
                            if (order1.getTotalAssetInRefCurrency() != null && order2.getTotalAssetInRefCurrency() != null) {
                                return order1.getTotalAssetInRefCurrency().compareTo(order2.getTotalAssetInRefCurrency());
                            }
                            return 0;
                        }
                    });
                    break;
            }
        } else {
            // Each descending comparator swaps its operands instead of negating a result, so nulls
            // are handled the same way as in the ascending branch.
            switch (sortOrder) {
                case 0:
                    Collections.sort(mPortFolioList, new Comparator<PortfolioListModel.Datum>() {
                        @Override
                        public int compare(PortfolioListModel.Datum order1, PortfolioListModel.Datum order2) {
                            if (order2.getPortfolioNr() != null && order1.getPortfolioNr() != null) {
                                return order2.getPortfolioNr().compareToIgnoreCase(order1.getPortfolioNr());
                            }
                            return 0;
                        }
                    });
                    break;
                case 1:
                    Collections.sort(mPortFolioList, new Comparator<PortfolioListModel.Datum>() {
                        @Override
                        public int compare(PortfolioListModel.Datum order1, PortfolioListModel.Datum order2) {
                            if (order2.getPortfolioName() != null && order1.getPortfolioName() != null) {
                                return order2.getPortfolioName().compareToIgnoreCase(order1.getPortfolioName());
                            }
                            return 0;
                        }
                    });
                    break;
                case 2:
                    Collections.sort(mPortFolioList, new Comparator<PortfolioListModel.Datum>() {
                        @Override
                        public int compare(PortfolioListModel.Datum order1, PortfolioListModel.Datum order2) {
                            if (order2.getBankName() != null && order1.getBankName() != null) {
                                return order2.getBankName().compareToIgnoreCase(order1.getBankName());
                            }
                            return 0;
                        }
                    });
                    break;

                case 3:
                    Collections.sort(mPortFolioList, new Comparator<PortfolioListModel.Datum>() {
                        @Override
                        public int compare(PortfolioListModel.Datum order1, PortfolioListModel.Datum order2) {
                            if (order2.getPortfolioRefCcyCode() != null && order1.getPortfolioRefCcyCode() != null) {
                                return order2.getPortfolioRefCcyCode().compareToIgnoreCase(order1.getPortfolioRefCcyCode());
                            }
                            return 0;
                        }
                    });
                    break;
                case 4:
                    Collections.sort(mPortFolioList, new Comparator<PortfolioListModel.Datum>() {
                        @Override
                        public int compare(PortfolioListModel.Datum order1, PortfolioListModel.Datum order2) {
                            if (order2.getTotalAssetInRefCurrency() != null && order1.getTotalAssetInRefCurrency() != null) {
                                return order2.getTotalAssetInRefCurrency().compareTo(order1.getTotalAssetInRefCurrency());
                            }
                            return 0;
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Returns the entry with the earliest period year by natural compareTo. Period years are
     * dereferenced directly, so each entry must carry a non-null year.
     */
    public PerformanceAnalysisChartModel.YearlyDatum getMinYear(List<PerformanceAnalysisChartModel.YearlyDatum> yearlyDataList) {
        return Collections.min(yearlyDataList, new Comparator<PerformanceAnalysisChartModel.YearlyDatum>() {
            @Override
            public int compare(PerformanceAnalysisChartModel.YearlyDatum o1, PerformanceAnalysisChartModel.YearlyDatum o2) {
                return o1.getPeriodYear().compareTo(o2.getPeriodYear());
            }
        });
    }

    /**
     * Returns the entry with the latest period year, with the same non-null requirement as
     * getMinYear.
     */
    public PerformanceAnalysisChartModel.YearlyDatum getMaxYear(List<PerformanceAnalysisChartModel.YearlyDatum> yearlyDataList) {
        return Collections.max(yearlyDataList, new Comparator<PerformanceAnalysisChartModel.YearlyDatum>() {
            @Override
            public int compare(PerformanceAnalysisChartModel.YearlyDatum o1, PerformanceAnalysisChartModel.YearlyDatum o2) {
                return o1.getPeriodYear().compareTo(o2.getPeriodYear());
            }
        });
    }

    /**
     * Collections.min needs at least one entry. An empty list throws NoSuchElementException before
     * any comparison runs.
     */
    public PerformanceAnalysisChartModel.YearlyDatum getMinCumlativePerformance(List<PerformanceAnalysisChartModel.YearlyDatum> yearlyDataList) {
        return Collections.min(yearlyDataList, new Comparator<PerformanceAnalysisChartModel.YearlyDatum>() {
            @Override
            public int compare(PerformanceAnalysisChartModel.YearlyDatum yearlyDatum, PerformanceAnalysisChartModel.YearlyDatum t1) {

                // This compares the cumulative value, as getMaxCumlativePerformance does. A null
                // value ranks below any present one, so an
                // entry with a null value can be returned as the minimum.
                if (yearlyDatum.getCumulativePerformanceMwrNet() != null && t1.getCumulativePerformanceMwrNet() != null) {
                    return yearlyDatum.getCumulativePerformanceMwrNet().compareTo(t1.getCumulativePerformanceMwrNet());
                } else if (yearlyDatum.getCumulativePerformanceMwrNet() == null) {
                    return -1;

                } else if (t1.getCumulativePerformanceMwrNet() == null) {
                    return 1;
                }
                return 0;


            }
        });
    }

    /**
     * Picks the entry with the largest cumulative value. Because a null value ranks below any
     * present one, an entry with a value is returned whenever the list holds at least one.
     */
    public PerformanceAnalysisChartModel.YearlyDatum getMaxCumlativePerformance(List<PerformanceAnalysisChartModel.YearlyDatum> yearlyDataList) {
        return Collections.max(yearlyDataList, new Comparator<PerformanceAnalysisChartModel.YearlyDatum>() {
            @Override
            public int compare(PerformanceAnalysisChartModel.YearlyDatum yearlyDatum, PerformanceAnalysisChartModel.YearlyDatum t1) {
                if (yearlyDatum.getCumulativePerformanceMwrNet() != null && t1.getCumulativePerformanceMwrNet() != null) {
                    return yearlyDatum.getCumulativePerformanceMwrNet().compareTo(t1.getCumulativePerformanceMwrNet());
                } else if (yearlyDatum.getCumulativePerformanceMwrNet() == null) {
                    return -1;

                } else if (t1.getCumulativePerformanceMwrNet() == null) {
                    return 1;
                }
                return 0;


            }
        });
    }

    /**
     * Returns the entry with the smallest asset value. An entry with a null value ranks lowest, so
     * it is chosen over any entry with a present value.
     */
    public AssetEvolutionStatsModel.Datum getMinAssetsStats(List<AssetEvolutionStatsModel.Datum> dataList) {

        return Collections.min(dataList, new Comparator<AssetEvolutionStatsModel.Datum>() {
            @Override
            public int compare(AssetEvolutionStatsModel.Datum datum, AssetEvolutionStatsModel.Datum t1) {
                if (datum.getAssetValue() != null && t1.getAssetValue() != null) {
                    return datum.getAssetValue().compareTo(t1.getAssetValue());
                } else if (datum.getAssetValue() == null) {
                    return -1;

                } else if (t1.getAssetValue() == null) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * Returns the entry with the largest asset value. Null values rank lowest, so an entry with a
     * present value wins whenever one exists.
     */
    public AssetEvolutionStatsModel.Datum getMaxAssetStats(List<AssetEvolutionStatsModel.Datum> dataList) {


        return Collections.max(dataList, new Comparator<AssetEvolutionStatsModel.Datum>() {
            @Override
            public int compare(AssetEvolutionStatsModel.Datum datum, AssetEvolutionStatsModel.Datum t1) {
                if (datum.getAssetValue() != null && t1.getAssetValue() != null) {
                    return datum.getAssetValue().compareTo(t1.getAssetValue());
                } else if (datum.getAssetValue() == null) {
                    return -1;

                } else if (t1.getAssetValue() == null) {
                    return 1;
                }
                return 0;

            }
        });
    }

    /**
     * Returns the entry with the earliest position date. Each comparison converts both date
     * strings through Utility and stores the result on those entries as their x-axis date, so
     * compared entries carry parsed dates for charting. When a conversion yields null, that entry
     * ranks lowest and is therefore picked as the minimum.
     */
    public AssetEvolutionStatsModel.Datum getMinAssetsDate(List<AssetEvolutionStatsModel.Datum> dataList) {
        return Collections.min(dataList, new Comparator<AssetEvolutionStatsModel.Datum>() {
            @Override
            public int compare(AssetEvolutionStatsModel.Datum datum, AssetEvolutionStatsModel.Datum t1) {
                Date datum_date = Utility.getInstance().convertStringToDate(datum.getPositionDate());
                Date t1_date = Utility.getInstance().convertStringToDate(t1.getPositionDate());
                datum.setxAxisDate(datum_date);
                t1.setxAxisDate(t1_date);
                if (datum_date != null && t1_date != null) {
                    return datum_date.compareTo(t1_date);
                } else if (datum_date == null) {
                    return -1;

                } else if (t1_date == null) {
                    return 1;
                }
                return 0;

            }
        });
    }

    /**
     * Returns the entry with the latest position date, converted the same way as in
     * getMinAssetsDate but without storing x-axis dates. A null converted date ranks lowest, so
     * such an entry is returned only when no entry has a usable date.
     */
    public AssetEvolutionStatsModel.Datum getMaxAssetsDate(List<AssetEvolutionStatsModel.Datum> dataList) {
        return Collections.max(dataList, new Comparator<AssetEvolutionStatsModel.Datum>() {
            @Override
            public int compare(AssetEvolutionStatsModel.Datum datum, AssetEvolutionStatsModel.Datum t1) {
                Date datum_date = Utility.getInstance().convertStringToDate(datum.getPositionDate());
                Date t1_date = Utility.getInstance().convertStringToDate(t1.getPositionDate());
                if (datum_date != null && t1_date != null) {
                    return datum_date.compareTo(t1_date);
                } else if (datum_date == null) {
                    return -1;
                } else if (t1_date == null) {
                    return 1;
                }
                return 0;

            }
        });
    }

    /**
     * Returns the entry with the lowest closing value. A null close ranks lowest, so it is chosen
     * over any present close.
     */
    public IndexHistoryModel.Datum getMinMarketIndexStats(List<IndexHistoryModel.Datum> dataList) {


        return Collections.min(dataList, new Comparator<IndexHistoryModel.Datum>() {
            @Override
            public int compare(IndexHistoryModel.Datum datum, IndexHistoryModel.Datum t1) {

                if (datum.getClose() != null && t1.getClose() != null) {

                    return datum.getClose().compareTo(t1.getClose());
                } else if (datum.getClose() == null) {
                    return -1;
                } else if (t1.getClose() == null) {
                    return 1;
                }
                return 0;
            }
        });
    }


    /**
     * Reduces Date.compareTo to exactly -1, 0 or 1. If either date is null the result is -1, so a
     * missing date reads as 'first is earlier'.
     */
    public static int compareTwoDates(Date firstDate, Date secondDate) {
        if (firstDate != null && secondDate != null) {
            int value = firstDate.compareTo(secondDate);
            if (value > 0) {
                return 1;
            } else if (value == 0) {
                return 0;
            } else {
                return -1;
            }
        } else {
            return -1;
        }

    }

    // Collects entries back from the first entry's date; the list is expected newest first,
    // so collection stops at the first older entry.
    public List<IndexHistoryModel.Datum> getCurrentMonthData(List<IndexHistoryModel.Datum> dataList, int numberOfDays) {
        // numberOfDays selects the window length in months: 1095 gives 36, 365 gives 12, 90 gives
        // 3, 30 gives 1 and 0 gives 60. Any other value returns an empty list. The first entry's
        // date is read before the switch, so an empty dataList throws IndexOutOfBoundsException
        // even when the window value is unknown.
        SimpleDateFormat dataFormat;
        String stringCurrentDate = dataList.get(0).getDate();
        List<IndexHistoryModel.Datum> requiredYearList = new ArrayList<>();
        switch (numberOfDays) {
            case 1095:
                try {
                    requiredYearList = new ArrayList<>();
                    dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    // The cutoff is the first entry's date, parsed to local midnight and then
                    // moved back by the month count. Calendar clamps the day when the target month
                    // is shorter, so a day-31 start moved back one month lands on that month's
                    // last day.
                    Date date = formatter.parse(stringCurrentDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    int months = -36;
                    c.add(Calendar.MONTH, months);
                    Date cutoffDate = c.getTime();
                    for (int i = 0; i < dataList.size(); i++) {
                        Date validDate = formatter.parse(dataList.get(i).getDate());
                        int compareResult = validDate.compareTo(cutoffDate);
                        // An entry dated on the cutoff day itself is kept, because compareResult
                        // is 0. The first entry older than the cutoff ends the method with what
                        // has been collected, and later entries are never examined. With a
                        // newest-first daily list and the 30 window, only the last month's run of
                        // entries comes back.
                        if (compareResult >= 0) {
                            requiredYearList.add(dataList.get(i));
                        } else if (compareResult < 0) {
                            return requiredYearList;
                        }


                    }
                } catch (ParseException e) {
                    // An unparseable date stops the loop. The break then leads to returning
                    // whatever entries were gathered before that date.
                    e.printStackTrace();
                }
                break;
            case 365:
                try {
                    requiredYearList = new ArrayList<>();
                    dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatter.parse(stringCurrentDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    int months = -12;
                    c.add(Calendar.MONTH, months);
                    Date cutoffDate = c.getTime();
                    for (int i = 0; i < dataList.size(); i++) {
                        Date validDate = formatter.parse(dataList.get(i).getDate());
                        int compareResult = validDate.compareTo(cutoffDate);
                        if (compareResult >= 0) {
                            requiredYearList.add(dataList.get(i));
                        } else if (compareResult < 0) {
                            return requiredYearList;
                        }


                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 90:
                try {
                    requiredYearList = new ArrayList<>();
                    dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatter.parse(stringCurrentDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    int months = -3;
                    c.add(Calendar.MONTH, months);
                    Date cutoffDate = c.getTime();
                    for (int i = 0; i < dataList.size(); i++) {
                        Date validDate = formatter.parse(dataList.get(i).getDate());
                        int compareResult = validDate.compareTo(cutoffDate);
                        if (compareResult >= 0) {
                            requiredYearList.add(dataList.get(i));
                        } else if (compareResult < 0) {
                            return requiredYearList;
                        }


                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 30:
                try {
                    requiredYearList = new ArrayList<>();
                    dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatter.parse(stringCurrentDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    int months = -1;
                    c.add(Calendar.MONTH, months);
                    Date cutoffDate = c.getTime();
                    for (int i = 0; i < dataList.size(); i++) {
                        Date validDate = formatter.parse(dataList.get(i).getDate());
                        int compareResult = validDate.compareTo(cutoffDate);
                        if (compareResult >= 0) {
                            requiredYearList.add(dataList.get(i));
                        } else if (compareResult < 0) {
                            return requiredYearList;
                        }


                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 0:
                try {
                    requiredYearList = new ArrayList<>();
                    dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatter.parse(stringCurrentDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    // The 0 case is the widest window, 60 months back from the first entry, not an
                    // unbounded one.
                    int months = -60;
                    c.add(Calendar.MONTH, months);
                    Date cutoffDate = c.getTime();
                    for (int i = 0; i < dataList.size(); i++) {
                        Date validDate = formatter.parse(dataList.get(i).getDate());
                        int compareResult = validDate.compareTo(cutoffDate);
                        if (compareResult >= 0) {
                            requiredYearList.add(dataList.get(i));
                        } else if (compareResult < 0) {
                            return requiredYearList;
                        }


                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }


        return requiredYearList;


    }

    /**
     * Filters entries by position date against a window measured back from the current clock time,
     * not from the data. 1825 keeps the last 60 months, 1095 the last three years and 1 the
     * current calendar year, while 0 copies every entry. Any other value returns an empty list.
     * Unlike getCurrentMonthData, the whole list is scanned, so input order does not matter, and
     * kept entries stay in that order.
     */
    public List<PEItemData> getPortfolioEvoluationYearData(ArrayList<PEItemData> dataList, int numberOfDays) {
        List valueCurrentYearList = new ArrayList<PEItemData>();
        switch (numberOfDays) {
            case 1825:
                try {
                    valueCurrentYearList = new ArrayList<>();
                    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    // The cutoff keeps the present time of day, while parsed entries sit at
                    // midnight. So an entry dated on the cutoff day itself compares as earlier and
                    // is left out.
                    Date date = new Date();
                    c.setTime(date);
                    int months = -60;
                    c.add(Calendar.MONTH, months);
                    Date FiveYearAgo = c.getTime();
                    for (int i = 0; i < dataList.size(); i++) {
                        Date validDate = formatter.parse(dataList.get(i).getPositionDate());
                        int compareResult = validDate.compareTo(FiveYearAgo);
                        if (compareResult >= 0) {
                            valueCurrentYearList.add(dataList.get(i));
                        }
                    }
                } catch (ParseException e) {
                    // An unparseable position date ends the scan. The entries gathered before it
                    // become the result.
                    e.printStackTrace();
                }

                break;
            case 1095:
                try {
                    valueCurrentYearList = new ArrayList<>();
                    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    Date date = new Date();
                    c.setTime(date);
                    int months = -3;
                    // Subtracting 3 on the YEAR field covers the same span as 36 months. The 1825
                    // case reaches five years by subtracting 60 on MONTH instead.
                    c.add(Calendar.YEAR, months);
                    Date ThreeYearAgo = c.getTime();
                    for (int i = 0; i < dataList.size(); i++) {
                        Date validDate = formatter.parse(dataList.get(i).getPositionDate());
                        int compareResult = validDate.compareTo(ThreeYearAgo);
                        if (compareResult >= 0) {
                            valueCurrentYearList.add(dataList.get(i));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                try {
                    valueCurrentYearList = new ArrayList<>();
                    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                    Calendar c = Calendar.getInstance();
                    Date date = new Date();
                    c.setTime(date);
                    // Only month, year and day are reset, so the cutoff is the first of January of
                    // the current year at the present time of day. Setting YEAR to the value just
                    // read keeps the current year.
                    int year = c.get(Calendar.YEAR);
                    c.set(Calendar.MONTH, Calendar.JANUARY);
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.DATE, 1);
                    Date yearAgo = c.getTime();
                    for (int i = 0; i < dataList.size(); i++) {
                        Date validDate = formatter.parse(dataList.get(i).getPositionDate());
                        int compareResult = validDate.compareTo(yearAgo);
                        if (compareResult >= 0) {
                            valueCurrentYearList.add(dataList.get(i));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case 0:
                try {
                    valueCurrentYearList = new ArrayList<>();
                    // Case 0 copies every entry into a new list, so callers can change the result
                    // without changing dataList's size or order.
                    for (int i = 0; i < dataList.size(); i++) {
                        valueCurrentYearList.add(dataList.get(i));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
        return valueCurrentYearList;


    }

    /**
     * Returns the entry with the highest closing value. A null close ranks lowest, so an entry
     * with a present close wins whenever any entry has one.
     */
    public IndexHistoryModel.Datum getMaxMarketIndexStats(List<IndexHistoryModel.Datum> dataList) {
        return Collections.max(dataList, new Comparator<IndexHistoryModel.Datum>() {
            @Override
            public int compare(IndexHistoryModel.Datum datum, IndexHistoryModel.Datum t1) {

                if (datum.getClose() != null && t1.getClose() != null) {

                    return datum.getClose().compareTo(t1.getClose());
                } else if (datum.getClose() == null) {
                    return -1;
                } else if (t1.getClose() == null) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * Returns the earliest entry by its date string, converted through Utility. Each compared
     * entry also gets its converted date stored as its x-axis date. Unlike the asset date pickers,
     * a pair where either converted date is null counts as equal, so an entry with a null date
     * neither wins nor loses against its partner.
     */
    public IndexHistoryModel.Datum getMinMarketIndexDate(List<IndexHistoryModel.Datum> dataList) {


        return Collections.min(dataList, new Comparator<IndexHistoryModel.Datum>() {
            @Override
            public int compare(IndexHistoryModel.Datum datum, IndexHistoryModel.Datum t1) {
                Date val_1 = Utility.getInstance().convertStringToDate(datum.getDate());
                Date val_2 = Utility.getInstance().convertStringToDate(t1.getDate());
                datum.setxAxisDate(val_1);
                t1.setxAxisDate(val_2);

                if (val_1 != null && val_2 != null) {

                    return val_1.compareTo(val_2);
                }
                return 0;
            }
        });
    }

    /**
     * Works like getMinMarketIndexDate, but converts each entry's time field with
     * getConvertedDateTime and stores that value as the x-axis date.
     */
    public IndexHistoryModel.Datum getMinMarketIndexTime(List<IndexHistoryModel.Datum> dataList) {


        return Collections.min(dataList, new Comparator<IndexHistoryModel.Datum>() {
            @Override
            public int compare(IndexHistoryModel.Datum datum, IndexHistoryModel.Datum t1) {
                Date val_1 = Utility.getInstance().getConvertedDateTime(datum.getTime());
                Date val_2 = Utility.getInstance().getConvertedDateTime(t1.getTime());
                datum.setxAxisDate(val_1);
                t1.setxAxisDate(val_2);

                if (val_1 != null && val_2 != null) {

                    return val_1.compareTo(val_2);
                }
                return 0;
            }
        });
    }


    /**
     * Returns the latest entry by converted date, without storing x-axis dates. A null converted
     * date makes the pair equal.
     */
    public IndexHistoryModel.Datum getMaxMarketIndexDate(List<IndexHistoryModel.Datum> dataList) {
        return Collections.max(dataList, new Comparator<IndexHistoryModel.Datum>() {
            @Override
            public int compare(IndexHistoryModel.Datum datum, IndexHistoryModel.Datum t1) {
                Date val_1 = Utility.getInstance().convertStringToDate(datum.getDate());
                Date val_2 = Utility.getInstance().convertStringToDate(t1.getDate());

                if (val_1 != null && val_2 != null) {

                    return val_1.compareTo(val_2);
                }
                return 0;
            }
        });
    }

    /**
     * Returns the latest entry by converted time value, with the same null rule as
     * getMaxMarketIndexDate. Nothing is stored on the entries.
     */
    public IndexHistoryModel.Datum getMaxMarketIndexTime(List<IndexHistoryModel.Datum> dataList) {
        return Collections.max(dataList, new Comparator<IndexHistoryModel.Datum>() {
            @Override
            public int compare(IndexHistoryModel.Datum datum, IndexHistoryModel.Datum t1) {
                Date val_1 = Utility.getInstance().getConvertedDateTime(datum.getTime());
                Date val_2 = Utility.getInstance().getConvertedDateTime(t1.getTime());

                if (val_1 != null && val_2 != null) {

                    return val_1.compareTo(val_2);
                }
                return 0;
            }
        });
    }

    /**
     * Keeps entries whose reporting widget id is 2 and whose widget percent is present, in input
     * order. Once count reaches 5, the loop keeps walking the remaining entries but adds none of
     * them.
     */
    public List<KeyFiguresModel.Datum> getKeyTopHoldingsList(List<KeyFiguresModel.Datum> performerList) {
        List<KeyFiguresModel.Datum> filteredList = new ArrayList<KeyFiguresModel.Datum>();
        int count = 0;
        for (KeyFiguresModel.Datum model : performerList) {
            // Only the entries returned are counted, so the first five matching entries are
            // returned wherever they stand in the input.
            if (count <= 4) {
                if (model.getReportingWidgetId() == 2) {
                    if (model.getWidgetPercent() != null) {
                        filteredList.add(model);
                        count++;
                    }
                }
            }

        }
        return filteredList;
    }

    /**
     * Keeps entries for reporting widget 24 whose widget value is present and not zero, in input
     * order. Unlike the top holdings list, there is no limit on size.
     */
    public List<KeyFiguresModel.Datum> getKeyTopPerformersList(List<KeyFiguresModel.Datum> performerList) {
        List<KeyFiguresModel.Datum> filteredList = new ArrayList<KeyFiguresModel.Datum>();
        for (KeyFiguresModel.Datum model : performerList) {
            if (model.getReportingWidgetId() == 24) {
                if (model.getWidgetValue() != null) {
                    if (model.getWidgetValue() != 0)
                        filteredList.add(model);
                }

            }

        }
        return filteredList;
    }

    /**
     * Same filter as getKeyTopPerformersList, applied to reporting widget 25.
     */
    public List<KeyFiguresModel.Datum> getKeyWorstPerformersList(List<KeyFiguresModel.Datum> performerList) {
        List<KeyFiguresModel.Datum> filteredList = new ArrayList<KeyFiguresModel.Datum>();
        for (KeyFiguresModel.Datum model : performerList) {
            if (model.getReportingWidgetId() == 25) {
                if (model.getWidgetValue() != null) {
                    if (model.getWidgetValue() != 0)
                        filteredList.add(model);
                }

            }

        }
        return filteredList;
    }

    /**
     * Returns the entry with the smallest asset value. A null value ranks lowest, so it is chosen
     * over any present value.
     */
    public PEItemData getMinPortFolioEvaluationIndexStats(List<PEItemData> dataList) {


        return Collections.min(dataList, new Comparator<PEItemData>() {
            @Override
            public int compare(PEItemData datum, PEItemData t1) {
                if (datum.getAssetValue() != null && t1.getAssetValue() != null) {

                    return datum.getAssetValue().compareTo(t1.getAssetValue());
                } else if (datum.getAssetValue() == null) {
                    return -1;
                } else if (t1.getAssetValue() == null) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * Returns the entry with the largest asset value. An entry with a present value always wins
     * over one with a null value.
     */
    public PEItemData getMaxPortFolioEvaluationIndexStats(List<PEItemData> dataList) {
        return Collections.max(dataList, new Comparator<PEItemData>() {
            @Override
            public int compare(PEItemData datum, PEItemData t1) {

                if (datum.getAssetValue() != null && t1.getAssetValue() != null) {

                    return datum.getAssetValue().compareTo(t1.getAssetValue());
                } else if (datum.getAssetValue() == null) {
                    return -1;
                } else if (t1.getAssetValue() == null) {
                    return 1;
                }
                return 0;

            }
        });
    }

    /**
     * Returns the latest entry by comparing position date strings as text, without parsing them.
     * For fixed-width yyyy-MM-dd text, character order matches date order, so entries in that form
     * compare chronologically. A null position date ranks lowest.
     */
    public PEItemData getMaxPortFolioEvoluationStats(List<PEItemData> dataList) {


        return Collections.max(dataList, new Comparator<PEItemData>() {
            @Override
            public int compare(PEItemData datum, PEItemData t1) {

                if (datum.getPositionDate() != null && t1.getPositionDate() != null) {

                    return datum.getPositionDate().compareTo(t1.getPositionDate());
                } else if (datum.getPositionDate() == null) {
                    return -1;
                } else if (t1.getPositionDate() == null) {
                    return 1;
                }
                return 0;

            }
        });
    }

    /**
     * Returns the earliest entry by converted position date, and stores each compared entry's
     * converted date as its x-axis date. A pair with a null converted date counts as equal.
     */
    public PEItemData getMinPortFolioEvoluationStats(List<PEItemData> dataList) {


        return Collections.min(dataList, new Comparator<PEItemData>() {
            @Override
            public int compare(PEItemData datum, PEItemData t1) {
                Date date_1 = Utility.getInstance().convertStringToDate(datum.getPositionDate());
                Date date_2 = Utility.getInstance().convertStringToDate(t1.getPositionDate());
                datum.setXAxisDate(date_1);
                t1.setXAxisDate(date_2);
                if (date_1 != null && date_2 != null) {

                    return date_1.compareTo(date_2);
                }
                return 0;

            }
        });
    }

    /**
     * Sorts the caller's list in place, newest first, and returns that same list. Each comparison
     * parses both dates with a fresh yyyy-MM-dd formatter. Comparing s2's date against s1's
     * reverses the natural date order. A pair where either date string is null counts as equal.
     */
    public ArrayList<PEItemData> getDesendingEvoluationYearData(ArrayList<PEItemData> dataList) {


        Collections.sort(dataList, new Comparator<PEItemData>() {
            @Override
            public int compare(PEItemData s1, PEItemData s2) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date_1 = null, date_2 = null;
                if (s2.getPositionDate() != null && s1.getPositionDate() != null) {
                    try {
                        date_1 = formatter.parse(s2.getPositionDate());
                        date_2 = formatter.parse(s1.getPositionDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    return date_1.compareTo(date_2);
                }
                return 0;
            }
        });
        return dataList;
    }

    /**
     * Builds a summary for one calendar year. Each entry dated in that year is tagged with its
     * month and collected, and the asset values of those entries are summed. The result carries
     * the year, the sum and the collected entries. The month is set on the input list's own
     * objects, so the caller's entries are changed too.
     */
    public PEItemData getEvoluationYearDataByYear(ArrayList<PEItemData> dataList,int year) {
        PEItemData model=new PEItemData();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ArrayList<PEItemData> valueCurrentYearList = new ArrayList<PEItemData>();
                try {

                    Calendar c = Calendar.getInstance();
                    Date date = new Date();
                    c.setTime(date);
                    // The cutoff is the first of January of the requested year at the present time
                    // of day. An entry dated on that first day parses to midnight, so the check
                    // below leaves it out unless the clock reads exactly midnight.
                    c.set(Calendar.MONTH, Calendar.JANUARY);
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.DATE, 1);
                    Date yearAgo = c.getTime();
                    Double yearlyValue = 0.0;
                    for (int i = 0; i < dataList.size(); i++) {
                        Date validDate = formatter.parse(dataList.get(i).getPositionDate());
                        Calendar yearCal=Calendar.getInstance();
                        yearCal.setTime(validDate);
                        // The year test already limits entries to the requested year. The cutoff
                        // check that follows can exclude only entries dated on the first of
                        // January.
                        if(yearCal.get(Calendar.YEAR)==year){
                            int compareResult = validDate.compareTo(yearAgo);
                            if (compareResult >= 0) {
                                PEItemData dataModel=dataList.get(i);
                                // The stored month is Calendar's zero-based value, so January is 0
                                // and December is 11.
                                dataModel.setAssetsMonth(yearCal.get(Calendar.MONTH));
                                valueCurrentYearList.add(dataModel);
                                // A missing asset value adds nothing. Present values go through
                                // Utility.getNumber before being added to the running Double.
                                if(dataList.get(i).getAssetValue()!=null)
                                    yearlyValue=yearlyValue+(Utility.getInstance().getNumber(dataList.get(i).getAssetValue()));
                                else
                                    yearlyValue=yearlyValue+0.0;
                            }
                    }
                }
                    // The sum is written to the shared GlobalClass field, and the model below
                    // reads it back from there. If a date fails to parse, this line is skipped,
                    // and the model gets whatever total that field held before.
                    GlobalClass.yearlyassetValue=yearlyValue;

                } catch (ParseException e) {
                    e.printStackTrace();
                }
        // The final date field holds only the year, as decimal text.
        model.setAssetsFinalDate(""+year);
        model.setAssetsFinalValue(GlobalClass.yearlyassetValue);
        model.setAssetsMonthlyDataList(valueCurrentYearList);
        return model;
    }


    /**
     * Returns the instrument entry with the lowest close. A null close ranks lowest, so it is
     * chosen over any present close.
     */
    public InstrumentHistoricalModelData getMinInstrumentHistoricalIndexStats(List<InstrumentHistoricalModelData> dataList) {


        return Collections.min(dataList, new Comparator<InstrumentHistoricalModelData>() {
            @Override
            public int compare(InstrumentHistoricalModelData datum, InstrumentHistoricalModelData t1) {
                if (datum.getClose() != null && t1.getClose() != null) {

                    return datum.getClose().compareTo(t1.getClose());
                } else if (datum.getClose() == null) {
                    return -1;
                } else if (t1.getClose() == null) {
                    return 1;
                }
                return 0;

            }
        });
    }

    /**
     * Returns the instrument entry with the highest close, whatever the method name suggests. An
     * entry with a present close wins over one with a null close.
     */
    public InstrumentHistoricalModelData getInstrumentHistoricalIndexStats(List<InstrumentHistoricalModelData> dataList) {


        return Collections.max(dataList, new Comparator<InstrumentHistoricalModelData>() {
            @Override
            public int compare(InstrumentHistoricalModelData datum, InstrumentHistoricalModelData t1) {
                if (datum.getClose() != null && t1.getClose() != null) {

                    return datum.getClose().compareTo(t1.getClose());
                } else if (datum.getClose() == null) {
                    return -1;
                } else if (t1.getClose() == null) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * Returns the earliest instrument entry by converted date, and stores each compared entry's
     * converted date as its x-axis date. A null converted date makes the pair equal.
     */
    public InstrumentHistoricalModelData getMinInstrumentHistoricalStats(List<InstrumentHistoricalModelData> dataList) {


        return Collections.min(dataList, new Comparator<InstrumentHistoricalModelData>() {
            @Override
            public int compare(InstrumentHistoricalModelData datum, InstrumentHistoricalModelData t1) {
                Date date_1 = Utility.getInstance().convertStringToDate(datum.getDate());
                Date date_2 = Utility.getInstance().convertStringToDate(t1.getDate());
                datum.setXAxisDate(date_1);
                t1.setXAxisDate(date_2);
                if (date_1 != null && date_2 != null) {

                    return date_1.compareTo(date_2);
                }
                return 0;
            }
        });
    }

    /**
     * Returns the latest instrument entry by comparing date strings as text, which orders
     * yyyy-MM-dd strings chronologically. A null date ranks lowest.
     */
    public InstrumentHistoricalModelData getMaxInstrumentHistoricalStats(List<InstrumentHistoricalModelData> dataList) {


        return Collections.max(dataList, new Comparator<InstrumentHistoricalModelData>() {
            @Override
            public int compare(InstrumentHistoricalModelData datum, InstrumentHistoricalModelData t1) {
                if (datum.getDate() != null && t1.getDate() != null) {

                    return datum.getDate().compareTo(t1.getDate());
                } else if (datum.getDate() == null) {
                    return -1;
                } else if (t1.getDate() == null) {
                    return 1;
                }
                return 0;
            }
        });
    }


}
