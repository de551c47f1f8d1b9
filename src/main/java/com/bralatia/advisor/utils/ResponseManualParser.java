/*
 * Turns server JSON responses into model lists for the app's screens. Almost every method reads
 * the array under the "Data" key, walks it in order and copies named fields with org.json's opt
 * getters, so a missing field becomes 0, an empty string, false or NaN instead of throwing. The
 * lookup-list parsers map one id and one display name into TypeModel. The stats parsers pair
 * values with caller-supplied labels by position, and the fixed income and liquidity parsers also
 * append a computed Total row. The class holds no state besides its single shared instance, so
 * calls may come in any order.
 */
package com.bralatia.advisor.utils;

import com.bralatia.advisor.models.FixedIncomeModel;
import com.bralatia.advisor.models.GenericKeyValueModel;
import com.bralatia.advisor.models.LiquidityModel;
import com.bralatia.advisor.models.TypeModel;
import com.bralatia.advisor.requestmodels.Attachment;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseManualParser {

    /**
     * Eagerly created single instance; the private constructor leaves getInstance as the only way
     * to obtain one.
     */
    private static final ResponseManualParser ourInstance = new ResponseManualParser();

    public static ResponseManualParser getInstance() {
        return ourInstance;
    }

    private ResponseManualParser() {
    }

    /**
     * Builds one TypeModel per element of Data, with ContactMediumId as id and ContactMedium as
     * name. An absent or non-array Data yields an empty list, and each element is expected to be a
     * JSON object, because optJSONObject returns null for anything else.
     */
    public ArrayList<TypeModel> parseContactMedium(JSONObject object) {
        ArrayList<TypeModel> typeArrayList = new ArrayList<>();
        JSONArray jsonArray = object.optJSONArray("Data");

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                TypeModel model = new TypeModel();
                JSONObject contactMediumObj = jsonArray.optJSONObject(i);
                // A missing id becomes 0 and a missing name an empty string, so elements are never
                // dropped and list order matches the response.
                model.setId(contactMediumObj.optInt("ContactMediumId"));
                model.setName(contactMediumObj.optString("ContactMedium"));
                typeArrayList.add(model);
            }
        }
        return typeArrayList;
    }

    /**
     * Same shape as parseContactMedium, reading KeywordId and KeywordDesc.
     */
    public ArrayList<TypeModel> parseKeywords(JSONObject object) {
        ArrayList<TypeModel> typeArrayList = new ArrayList<>();
        JSONArray jsonArray = object.optJSONArray("Data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                TypeModel model = new TypeModel();
                JSONObject contactMediumObj = jsonArray.optJSONObject(i);
                model.setId(contactMediumObj.optInt("KeywordId"));
                model.setName(contactMediumObj.optString("KeywordDesc"));
                typeArrayList.add(model);
            }
        }
        return typeArrayList;
    }

    /**
     * Same shape as parseContactMedium, reading ActivityTypeId and ActivityTypeDesc.
     */
    public ArrayList<TypeModel> parseActivityType(JSONObject object) {
        ArrayList<TypeModel> typeArrayList = new ArrayList<>();
        JSONArray jsonArray = object.optJSONArray("Data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                TypeModel model = new TypeModel();
                JSONObject contactMediumObj = jsonArray.optJSONObject(i);
                model.setId(contactMediumObj.optInt("ActivityTypeId"));
                model.setName(contactMediumObj.optString("ActivityTypeDesc"));
                typeArrayList.add(model);
            }
        }
        return typeArrayList;
    }

    /**
     * Same shape as parseContactMedium, reading GiftTypeId and Description.
     */
    public ArrayList<TypeModel> parseGiftType(JSONObject object) {
        ArrayList<TypeModel> typeArrayList = new ArrayList<>();
        JSONArray jsonArray = object.optJSONArray("Data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                TypeModel model = new TypeModel();
                JSONObject contactMediumObj = jsonArray.optJSONObject(i);
                model.setId(contactMediumObj.optInt("GiftTypeId"));
                model.setName(contactMediumObj.optString("Description"));
                typeArrayList.add(model);
            }
        }
        return typeArrayList;
    }

    /**
     * Same shape as parseContactMedium, reading MeetingLocationTypeId and MeetingLocationTypeDesc.
     */
    public ArrayList<TypeModel> parseMeetingLocation(JSONObject object) {
        ArrayList<TypeModel> typeArrayList = new ArrayList<>();
        JSONArray jsonArray = object.optJSONArray("Data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                TypeModel model = new TypeModel();
                JSONObject contactMediumObj = jsonArray.optJSONObject(i);
                model.setId(contactMediumObj.optInt("MeetingLocationTypeId"));
                model.setName(contactMediumObj.optString("MeetingLocationTypeDesc"));
                typeArrayList.add(model);
            }
        }
        return typeArrayList;
    }

    /**
     * Same shape as parseContactMedium, reading UserId and a composed name.
     */
    public ArrayList<TypeModel> parseUsers(JSONObject object) {
        ArrayList<TypeModel> typeArrayList = new ArrayList<>();
        JSONArray jsonArray = object.optJSONArray("Data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                TypeModel model = new TypeModel();
                JSONObject contactMediumObj = jsonArray.optJSONObject(i);
                model.setId(contactMediumObj.optInt("UserId"));
                // The display name is last name, a space, then first name; for example, LastName
                // "B" and FirstName "A" give "B A". If both are missing, the name is a single
                // space.
                model.setName(contactMediumObj.optString("LastName") + " " + contactMediumObj.optString("FirstName"));
                typeArrayList.add(model);
            }
        }
        return typeArrayList;
    }

    /**
     * Produces one entry per transaction, with TransactionTypeId as id and a name that combines
     * the converted ValueDate with the formatted NetTotalCost and currency code.
     */
    public ArrayList<TypeModel> parseAML(JSONObject object) {
        ArrayList<TypeModel> typeArrayList = new ArrayList<>();
        JSONArray jsonArray = object.optJSONArray("Data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                TypeModel model = new TypeModel();
                JSONObject contactMediumObj = jsonArray.optJSONObject(i);
                model.setId(contactMediumObj.optInt("TransactionTypeId"));

                String time = Utility.getInstance().getConvertedTime(contactMediumObj.optString("ValueDate"));
                String cost = "";
                try {
                    // get throws JSONException when NetTotalCost is absent. The catch below then
                    // leaves cost empty, so the entry still gets a name.
                    if (contactMediumObj.get("NetTotalCost") != null) {
                        cost = Utility.getInstance().addCommasRoundOff(contactMediumObj.optDouble("NetTotalCost"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // With a cost, the name reads "<time> | <cost> <currency>"; without one, it is
                // just the converted time.
                if (cost != null && !cost.isEmpty()) {
                    model.setName(time + " | " + cost + " " + contactMediumObj.optString("TransactionCcyShort"));
                } else {
                    model.setName(time);
                }
                typeArrayList.add(model);
            }
        }
        return typeArrayList;
    }

    /**
     * Copies each attachment field one to one from every Data element into an Attachment. When
     * absent, ActiveFlag defaults to false, the numeric ids and users to 0, and the text fields to
     * empty strings.
     */
    public ArrayList<Attachment> parseAttachment(JSONObject object) {
        ArrayList<Attachment> typeArrayList = new ArrayList<>();
        JSONArray jsonArray = object.optJSONArray("Data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                Attachment model = new Attachment();
                JSONObject contactMediumObj = jsonArray.optJSONObject(i);
                model.setAttachment(contactMediumObj.optString("Attachment"));
                model.setFileType(contactMediumObj.optString("FileType"));
                model.setFileName(contactMediumObj.optString("FileName"));
                model.setMIMEType(contactMediumObj.optString("MIMEType"));
                model.setRecordId(contactMediumObj.optInt("RecordId"));
                model.setActivityId(contactMediumObj.optInt("ActivityId"));
                model.setFileContent(contactMediumObj.optString("FileContent"));
                model.setActiveFlag(contactMediumObj.optBoolean("ActiveFlag"));
                model.setCreateUser(contactMediumObj.optInt("CreateUser"));
                model.setUpdateUser(contactMediumObj.optInt("UpdateUser"));
                model.setCreateTime(contactMediumObj.optString("CreateTime"));
                model.setUpdateTime(contactMediumObj.optString("UpdateTime"));

                typeArrayList.add(model);
            }
        }
        return typeArrayList;
    }


    //Generic parsers
    public JSONArray parseJsonobjectToJsonArray(JSONObject object) {
        // Converts an object's values into an array ordered as names() lists the keys.
        JSONObject jobj = object;
        JSONArray array = new JSONArray();
        try {
            // For an object with no keys, names() is null and toJSONArray returns null, so null
            // replaces the empty array created above.
            array = jobj.toJSONArray(jobj.names());
        } catch (JSONException e) {
            // On a JSONException, the empty array is returned instead.
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Reads only the first element of Data and pairs each caller label with a statistic chosen by
     * the label's position. The order is 0 reference amount, 1 accrued interest, 2 total amount, 3
     * current-year coupon, then 4 to 7 weighted duration, expiration years, coupon and yield to
     * maturity. arrKeys must list labels in exactly that order. Labels past index 7 get no value
     * set, and a missing statistic becomes NaN.
     */
    public ArrayList<GenericKeyValueModel> parseBondStats(JSONObject obj, String[] arrKeys) {
        ArrayList<GenericKeyValueModel> genericKeyValueModelArrayList = new ArrayList<>();

        JSONArray jsonArray = obj.optJSONArray("Data");
        if (jsonArray != null && jsonArray.optJSONObject(0) != null) {
            JSONObject innerObj = jsonArray.optJSONObject(0);
            for (int i = 0; i < arrKeys.length; i++) {
                GenericKeyValueModel genericKeyValueModel = new GenericKeyValueModel();
                genericKeyValueModel.setKey(arrKeys[i]);

                if (i == 0) {
                    genericKeyValueModel.setValue(innerObj.optDouble("total_ref_amount"));
                } else if (i == 1) {
                    genericKeyValueModel.setValue(innerObj.optDouble("total_accrued_interest"));
                } else if (i == 2) {
                    genericKeyValueModel.setValue(innerObj.optDouble("total_amount"));
                } else if (i == 3) {
                    // The fourth label gets a space and the current calendar year from the device
                    // clock appended, so the row shows which year the coupon total covers.
                    genericKeyValueModel.setKey(arrKeys[i] + " " + Calendar.getInstance().get(Calendar.YEAR));
                    genericKeyValueModel.setValue(innerObj.optDouble("total_coupon_current_year"));
                } else if (i == 4) {
                    genericKeyValueModel.setValue(innerObj.optDouble("average_weighted_duration"));
                } else if (i == 5) {
                    genericKeyValueModel.setValue(innerObj.optDouble("average_weighted_expiration_years"));
                } else if (i == 6) {
                    genericKeyValueModel.setValue(innerObj.optDouble("average_weighted_coupon"));
                } else if (i == 7) {
                    genericKeyValueModel.setValue(innerObj.optDouble("average_weighted_ytm"));
                }
                genericKeyValueModelArrayList.add(genericKeyValueModel);
            }
        }
        return genericKeyValueModelArrayList;
    }

    /**
     * Equity counterpart of parseBondStats, again using only the first Data element. The positions
     * are 0 total amount, 1 current-year dividend (its label gets the year appended), 2 weighted
     * yield, 3 weighted P/E and 4 weighted beta.
     */
    public ArrayList<GenericKeyValueModel> parseEquityStats(JSONObject obj, String[] arrKeys) {
        ArrayList<GenericKeyValueModel> genericKeyValueModelArrayList = new ArrayList<>();

        JSONArray jsonArray = obj.optJSONArray("Data");
        if (jsonArray != null && jsonArray.optJSONObject(0) != null) {
            JSONObject innerObj = jsonArray.optJSONObject(0);
            for (int i = 0; i < arrKeys.length; i++) {
                GenericKeyValueModel genericKeyValueModel = new GenericKeyValueModel();
                genericKeyValueModel.setKey(arrKeys[i]);

                if (i == 0) {
                    genericKeyValueModel.setValue(innerObj.optDouble("total_amount"));
                } else if (i == 1) {
                    genericKeyValueModel.setKey(arrKeys[i] + " " + Calendar.getInstance().get(Calendar.YEAR));
                    genericKeyValueModel.setValue(innerObj.optDouble("total_dividend_current_year"));
                } else if (i == 2) {
                    genericKeyValueModel.setValue(innerObj.optDouble("average_weighted_yield"));
                } else if (i == 3) {
                    genericKeyValueModel.setValue(innerObj.optDouble("average_weighted_pe"));
                } else if (i == 4) {
                    genericKeyValueModel.setValue(innerObj.optDouble("average_weighted_beta"));
                }
                genericKeyValueModelArrayList.add(genericKeyValueModel);
            }
        }
        return genericKeyValueModelArrayList;
    }

    /**
     * Requires Data to be present as an array, since length() is called on it without a null
     * check. Each element becomes a FixedIncomeModel row, then a Total row is appended whose
     * percent and value are sums over the rows that skip NaN from missing fields. For example,
     * percents 60 and 40 with values 1500 and missing give a Total of 100 and 1500.
     */
    public ArrayList<FixedIncomeModel> parseGFixedIncome(JSONObject object) {
        ArrayList<FixedIncomeModel> optDetailArrayList = new ArrayList<>();
        JSONArray jsonArray = object.optJSONArray("Data");
        // An empty array returns an empty list, which also keeps get(0) below from running when
        // there are no rows.
        if (jsonArray.length() > 0) {
            double totalWidgetPercent = 0.0;
            double totalWidgetValue = 0.0;
            for (int i = 0; i < jsonArray.length(); i++) {
                FixedIncomeModel fixedIncomeModel = new FixedIncomeModel();
                JSONObject dataObject = jsonArray.optJSONObject(i);
                fixedIncomeModel.setWidgetLabel(dataObject.optString("WidgetLabel"));
                fixedIncomeModel.setWidgetPercent(dataObject.optDouble("WidgetPercent"));
                fixedIncomeModel.setWidgetValue(dataObject.optDouble("WidgetValue"));
                fixedIncomeModel.setWidgetCcyShort(dataObject.optString("WidgetCcyShort"));
                optDetailArrayList.add(fixedIncomeModel);

                if (!fixedIncomeModel.getWidgetPercent().isNaN()) {
                    totalWidgetPercent = totalWidgetPercent + fixedIncomeModel.getWidgetPercent();
                }
                if (!fixedIncomeModel.getWidgetValue().isNaN()) {
                    totalWidgetValue = totalWidgetValue + fixedIncomeModel.getWidgetValue();
                }
            }

            FixedIncomeModel fixedIncomeModel = new FixedIncomeModel();
            fixedIncomeModel.setWidgetLabel("Total");
            fixedIncomeModel.setWidgetPercent(totalWidgetPercent);
            fixedIncomeModel.setWidgetValue(totalWidgetValue);
            // The Total row takes the currency code of the first row only, so the summed values
            // are presented in that one currency.
            fixedIncomeModel.setWidgetCcyShort(optDetailArrayList.get(0).getWidgetCcyShort());
            optDetailArrayList.add(fixedIncomeModel);
        }
        return optDetailArrayList;
    }

    /**
     * Requires Data to be a JSON object holding OverAllDetail, MontlyDetail and PeriodicDetail
     * arrays; MontlyDetail is the key spelling looked up. Returns a list holding a single Data
     * wrapper, or an empty list when the Data object has no keys.
     */
    public ArrayList<LiquidityModel.Data> parsedLiquidityTotal(JSONObject object) {
        ArrayList<LiquidityModel.Data> dataArrayList = new ArrayList<>();
        JSONObject dataObj = object.optJSONObject("Data");
        if (dataObj.length() > 0) {
            ArrayList<LiquidityModel.OverAllDetail> overAllDetailArrayList = new ArrayList<>();
            ArrayList<LiquidityModel.MonthlyDetail> monthlyDetailArrayList = new ArrayList<>();
            ArrayList<LiquidityModel.PeriodicDetail> periodicDetailArrayList = new ArrayList<>();

            JSONArray overAllDetCountArray = dataObj.optJSONArray("OverAllDetail");
            for (int i = 0; i < overAllDetCountArray.length(); i++) {
                // Only the first five entries (indices 0 to 4) are kept; later ones are iterated
                // but skipped. Unlike the other two sections, the overall section gets no Total
                // row.
                if (i <= 4) {
                    JSONObject overAllDetailCountObj = overAllDetCountArray.optJSONObject(i);
                    LiquidityModel model = new LiquidityModel();
                    // OverAllDetail is built through a LiquidityModel instance (model.new), so a
                    // fresh outer model is created for each row.
                    LiquidityModel.OverAllDetail detail = model.new OverAllDetail();
                    detail.setTotalCoupon(overAllDetailCountObj.optDouble("TotalCoupon"));
                    detail.setTotalMaturing(overAllDetailCountObj.optDouble("TotalMaturing"));
                    detail.setTotalDividend(overAllDetailCountObj.optDouble("TotalDividend"));
                    overAllDetailArrayList.add(detail);
                }
            }

            JSONArray monthlyDetCountArray = dataObj.optJSONArray("MontlyDetail");
            // Running sums for the monthly Total row, over at most five entries. NaN from missing
            // fields is skipped; for example, coupons of 10, missing and 5 total 15.
            double totalValCoupon = 0.0;
            double totalValMaturing = 0.0;
            double totalValDividend = 0.0;
            for (int i = 0; i < monthlyDetCountArray.length(); i++) {
                if (i <= 4) {
                    JSONObject monthlyDetailCountObj = monthlyDetCountArray.optJSONObject(i);
                    LiquidityModel model = new LiquidityModel();
                    LiquidityModel.MonthlyDetail detail = model.new MonthlyDetail();
                    detail.setMonth(monthlyDetailCountObj.optString("Month"));
                    detail.setTotalCoupon(monthlyDetailCountObj.optDouble("TotalCoupon"));
                    detail.setTotalMaturing(monthlyDetailCountObj.optDouble("TotalMaturing"));
                    detail.setTotalDividend(monthlyDetailCountObj.optDouble("TotalDividend"));
                    monthlyDetailArrayList.add(detail);

                    //To calculate total value
                    if (!detail.getTotalCoupon().isNaN()) {
                        totalValCoupon = totalValCoupon + detail.getTotalCoupon();
                    }
                    if (!detail.getTotalMaturing().isNaN()) {
                        totalValMaturing = totalValMaturing + detail.getTotalMaturing();
                    }

                    if (!detail.getTotalDividend().isNaN()) {
                        totalValDividend = totalValDividend + detail.getTotalDividend();
                    }
                }
            }

            JSONArray periodicDetCountArray = dataObj.optJSONArray("PeriodicDetail");
            // Same running sums for the periodic Total row, again over at most five entries with
            // NaN skipped.
            double totalPeriodicValCoupon = 0.0;
            double totalPeriodicValMaturing = 0.0;
            double totalPeriodicValDividend = 0.0;
            for (int i = 0; i < periodicDetCountArray.length(); i++) {
                if (i <= 4) {
                    JSONObject periodicDetailCountObj = periodicDetCountArray.optJSONObject(i);
                    LiquidityModel model = new LiquidityModel();
                    LiquidityModel.PeriodicDetail detail = model.new PeriodicDetail();
                    detail.setYear(periodicDetailCountObj.optInt("Year"));
                    detail.setTotalCoupon(periodicDetailCountObj.optDouble("TotalCoupon"));
                    detail.setTotalMaturing(periodicDetailCountObj.optDouble("TotalMaturing"));
                    detail.setTotalDividend(periodicDetailCountObj.optDouble("TotalDividend"));
                    periodicDetailArrayList.add(detail);

                    //To calculate total value
                    if (!detail.getTotalCoupon().isNaN()) {
                        totalPeriodicValCoupon = totalPeriodicValCoupon + detail.getTotalCoupon();
                    }
                    if (!detail.getTotalMaturing().isNaN()) {
                        totalPeriodicValMaturing = totalPeriodicValMaturing + detail.getTotalMaturing();
                    }

                    if (!detail.getTotalDividend().isNaN()) {
                        totalPeriodicValDividend = totalPeriodicValDividend + detail.getTotalDividend();
                    }
                }
            }

            // Totals are appended after the detail rows, so the monthly and periodic lists each
            // end with their Total entry, giving at most six entries per list.
            LiquidityModel model = new LiquidityModel();
            LiquidityModel.MonthlyDetail det = model.new MonthlyDetail();
            det.setMonth("Total");
            det.setTotalCoupon(totalValCoupon);
            det.setTotalMaturing(totalValMaturing);
            det.setTotalDividend(totalValDividend);
            monthlyDetailArrayList.add(det);

            // Code that separates the periodic Total row from real years must test for the value
            // -11.
            LiquidityModel.PeriodicDetail periodicDetail = model.new PeriodicDetail();
            periodicDetail.setYear(-11); //Added total as year
            periodicDetail.setTotalCoupon(totalPeriodicValCoupon);
            periodicDetail.setTotalMaturing(totalPeriodicValMaturing);
            periodicDetail.setTotalDividend(totalPeriodicValDividend);
            periodicDetailArrayList.add(periodicDetail);

            // Bundles the three lists into the one Data entry that is returned.
            LiquidityModel.Data totalCount = model.new Data();
            totalCount.setOverAllDetail(overAllDetailArrayList);
            totalCount.setMontlyDetail(monthlyDetailArrayList);
            totalCount.setPeriodicDetail(periodicDetailArrayList);
            dataArrayList.add(totalCount);
        }
        return dataArrayList;
    }

    /**
     * Requires Data to be an array, since length() is called without a null check. Each element is
     * read with optString, so numeric years come back in their text form.
     */
    public ArrayList<String> parseTransactionYears(JSONObject object) {
        ArrayList<String> yearList = new ArrayList<>();
        JSONArray jsonObj = object.optJSONArray("Data");
        if (jsonObj.length() > 0) {
            for (int i = 0; i < jsonObj.length(); i++) {
                yearList.add(jsonObj.optString(i));
            }
        }
        return yearList;
    }
}
