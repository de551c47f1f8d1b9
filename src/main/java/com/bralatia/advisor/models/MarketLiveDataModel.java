/*
 * Models a live market-data response and normalises its quote values after Gson parsing. The root
 * holds an "INFOTECXML" object carrying either a single "QUOTE" object or a "QUOTELIST" whose
 * "QUOTE" array maps to QUOTE instances. DataStateDeserializer first binds the whole tree
 * reflectively, then revisits the raw JSON and rewrites last, pctchng, netchg, volume, ask and bid
 * to strings, whether each came as a primitive or as an object with a "content" member. A single
 * quote ends up as a JsonElement in INFOTECXML's QuoteData, while list quotes are updated in
 * place.
 */
package com.bralatia.advisor.models;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MarketLiveDataModel {

/**
 * Bound from the root key "INFOTECXML" and null when that key is absent, in which case the
 * deserializer skips both normalisation branches because jsonData is null too.
 */
@SerializedName("INFOTECXML")
@Expose
private INFOTECXML iNFOTECXML;

public INFOTECXML getINFOTECXML() {
    return iNFOTECXML;
}

public void setINFOTECXML(INFOTECXML iNFOTECXML) {
    this.iNFOTECXML = iNFOTECXML;
}

/**
 * Non-static inner class, so an instance needs an enclosing model, e.g. new
 * MarketLiveDataModel().new DataStateDeserializer(), before it can be registered with a
 * GsonBuilder.
 */
public class DataStateDeserializer implements JsonDeserializer<MarketLiveDataModel> {

    /**
     * Returns the reflectively bound model with quote values normalised, or null if the input is
     * not a JSON object or the first parse fails. Any later exception is printed and swallowed, so
     * the caller can get a model whose quotes are only partly normalised, for example when a value
     * field is a JSON array and getAsJsonObject throws.
     */
    @Override
    public MarketLiveDataModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        MarketLiveDataModel marketLiveDataModel = null;
        try {
            // A fresh Gson with no adapters binds the tree by reflection; passing json back
            // through context would route it to this deserializer again if it is registered for
            // MarketLiveDataModel.
            Gson gson = new Gson();
            JsonObject jsonObject = json.getAsJsonObject();
            // Default Gson maps the Object-typed value fields to whatever the JSON holds: "last":
            // 12.5 becomes a Double 12.5 and "last": {"content": "12.5"} becomes a map, which is
            // why the steps below overwrite them with strings.
            marketLiveDataModel = gson.fromJson(json, MarketLiveDataModel.class);
            // Returns null when the key is absent and throws if it is present but not an object,
            // which the catch below absorbs.
            final JsonObject jsonData = jsonObject.getAsJsonObject("INFOTECXML");
            // The single-quote branch wins when "QUOTE" is present; "QUOTELIST" is only examined
            // when it is not.
            if (jsonData != null && jsonData.has("QUOTE")) {
                JsonElement nameElement = jsonData.get("QUOTE");
                // A "QUOTE" that is JSON null, a primitive or an array falls through untouched.
                if (nameElement != null && !nameElement.isJsonNull() && nameElement.isJsonObject()) {
                    JsonObject jsonObjectQuote = nameElement.getAsJsonObject();
                    // INFOTECXML has no typed field for a lone quote, so it is kept as a
                    // JsonObject in QuoteData: the raw one first, the normalised one below.
                    marketLiveDataModel.getINFOTECXML().setQuoteData(jsonObjectQuote);
                    if (jsonObjectQuote != null) {
                        Object jsonObjectQuote1 = marketLiveDataModel.getINFOTECXML().getQuoteData();
                        if (jsonObjectQuote1 instanceof JsonObject) {
                            Type listType = new TypeToken<QUOTE>() {
                            }.getType();
                            // Reparses the raw quote text into a detached QUOTE, so the edits
                            // below do not alter the raw jsonObjectQuote they read from.
                            QUOTE quote = gson.fromJson(jsonObjectQuote1.toString(), listType);
                            if (quote != null) {
                                // Each value field follows one rule: absent or JSON null keeps the
                                // reflectively bound value; a primitive is stored as its string,
                                // so 12.5 becomes "12.5"; an object gives its "content" member, so
                                // {"content": "12.5"} also becomes "12.5". An object without
                                // "content" makes get return null, and the call throws, ending
                                // normalisation through the catch.
                                if (jsonObjectQuote.has("last")) {
                                    JsonElement lastElement = jsonObjectQuote.get("last");
                                    if (lastElement != null && !lastElement.isJsonNull()) {
                                        if (lastElement.isJsonPrimitive()) {
                                            quote.setLast(lastElement.getAsString());
                                        } else {
                                            quote.setLast(lastElement.getAsJsonObject().get("content").getAsString());
                                        }
                                    }
                                }
                                if (jsonObjectQuote.has("pctchng")) {
                                    JsonElement pctChangeElement = jsonObjectQuote.get("pctchng");
                                    if (pctChangeElement != null && !pctChangeElement.isJsonNull()) {
                                        if (pctChangeElement.isJsonPrimitive()) {
                                            quote.setPctchng(pctChangeElement.getAsString());
                                        } else {
                                            quote.setPctchng(pctChangeElement.getAsJsonObject().get("content").getAsString());
                                        }
                                    }
                                }

                                if (jsonObjectQuote.has("netchg")) {
                                    JsonElement netChangeElement = jsonObjectQuote.get("netchg");
                                    if (netChangeElement != null && !netChangeElement.isJsonNull()) {
                                        if (netChangeElement.isJsonPrimitive()) {
                                            quote.setNetchg(netChangeElement.getAsString());
                                        } else {
                                            quote.setNetchg(netChangeElement.getAsJsonObject().get("content").getAsString());
                                        }
                                    }
                                }
                                if (jsonObjectQuote.has("volume")) {
                                    JsonElement volumeElement = jsonObjectQuote.get("volume");
                                    if (volumeElement != null && !volumeElement.isJsonNull()) {
                                        if (volumeElement.isJsonPrimitive()) {
                                            quote.setVolume(volumeElement.getAsString());
                                        } else {
                                            quote.setVolume(volumeElement.getAsJsonObject().get("content").getAsString());
                                        }
                                    }
                                }
                                if (jsonObjectQuote.has("ask")) {
                                    JsonElement askElement = jsonObjectQuote.get("ask");
                                    if (askElement != null && !askElement.isJsonNull()) {
                                        if (askElement.isJsonPrimitive()) {
                                            quote.setAsk(askElement.getAsString());
                                        } else {
                                            quote.setAsk(askElement.getAsJsonObject().get("content").getAsString());
                                        }
                                    }
                                }
                                if (jsonObjectQuote.has("bid")) {
                                    JsonElement bidElement = jsonObjectQuote.get("bid");
                                    if (bidElement != null && !bidElement.isJsonNull()) {
                                        if (bidElement.isJsonPrimitive()) {
                                            quote.setBid(bidElement.getAsString());
                                        } else {
                                            quote.setBid(bidElement.getAsJsonObject().get("content").getAsString());
                                        }
                                    }
                                }
                                // Replaces the raw object with the normalised quote as a
                                // JsonElement tree rather than a QUOTE, so readers of getQuoteData
                                // must treat it as JSON; fields that are null in quote are left
                                // out because default Gson skips nulls when serialising.
                                marketLiveDataModel.getINFOTECXML().setQuoteData(gson.toJsonTree(quote));
                            }
                        }
                    }
                }
            } else if (jsonData != null && jsonData.has("QUOTELIST")) {
                // A lone object instead of an array under "QUOTE" makes getAsJsonArray throw, and
                // an absent "QUOTE" leaves jsonArray null so size() throws; either way the catch
                // returns the model with no list quote normalised.
                JsonObject quoteListObj = jsonData.getAsJsonObject("QUOTELIST");
                JsonArray jsonArray = quoteListObj.getAsJsonArray("QUOTE");
                // Pairs the already bound list with the raw array by position, relying on Gson
                // keeping array order, so JSON element i updates quoteList.get(i) in place and no
                // new list is created.
                List<QUOTE> quoteList = marketLiveDataModel.getINFOTECXML().getQUOTELIST().getQUOTE();
                if (jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject jsonObjectQuote = jsonArray.get(i).getAsJsonObject();
                        // Same primitive-or-content rule as the single-quote branch, applied to
                        // quoteList.get(i) instead of a detached copy.
                        if (jsonObjectQuote.has("last")) {
                            JsonElement lastElement = jsonObjectQuote.get("last");
                            if (lastElement != null && !lastElement.isJsonNull()) {
                                if (lastElement.isJsonPrimitive()) {
                                    quoteList.get(i).setLast(lastElement.getAsString());
                                } else {
                                    quoteList.get(i).setLast(lastElement.getAsJsonObject().get("content").getAsString());
                                }
                            }
                        }
                        if (jsonObjectQuote.has("pctchng")) {
                            JsonElement pctChangeElement = jsonObjectQuote.get("pctchng");
                            if (pctChangeElement != null && !pctChangeElement.isJsonNull()) {
                                if (pctChangeElement.isJsonPrimitive()) {
                                    quoteList.get(i).setPctchng(pctChangeElement.getAsString());
                                } else {
                                    quoteList.get(i).setPctchng(pctChangeElement.getAsJsonObject().get("content").getAsString());
                                }
                            }
                        }

                        if (jsonObjectQuote.has("netchg")) {
                            JsonElement netChangeElement = jsonObjectQuote.get("netchg");
                            if (netChangeElement != null && !netChangeElement.isJsonNull()) {
                                if (netChangeElement.isJsonPrimitive()) {
                                    quoteList.get(i).setNetchg(netChangeElement.getAsString());
                                } else {
                                    quoteList.get(i).setNetchg(netChangeElement.getAsJsonObject().get("content").getAsString());
                                }
                            }
                        }
                        if (jsonObjectQuote.has("volume")) {
                            JsonElement volumeElement = jsonObjectQuote.get("volume");
                            if (volumeElement != null && !volumeElement.isJsonNull()) {
                                if (volumeElement.isJsonPrimitive()) {
                                    quoteList.get(i).setVolume(volumeElement.getAsString());
                                } else {
                                    quoteList.get(i).setVolume(volumeElement.getAsJsonObject().get("content").getAsString());
                                }
                            }
                        }
                        if (jsonObjectQuote.has("ask")) {
                            JsonElement askElement = jsonObjectQuote.get("ask");
                            if (askElement != null && !askElement.isJsonNull()) {
                                if (askElement.isJsonPrimitive()) {
                                    quoteList.get(i).setAsk(askElement.getAsString());
                                } else {
                                    quoteList.get(i).setAsk(askElement.getAsJsonObject().get("content").getAsString());
                                }
                            }
                        }
                        if (jsonObjectQuote.has("bid")) {
                            JsonElement bidElement = jsonObjectQuote.get("bid");
                            if (bidElement != null && !bidElement.isJsonNull()) {
                                if (bidElement.isJsonPrimitive()) {
                                    quoteList.get(i).setBid(bidElement.getAsString());
                                } else {
                                    quoteList.get(i).setBid(bidElement.getAsJsonObject().get("content").getAsString());
                                }
                            }
                        }

                    }
                }
            }

        } catch (Exception e) {
            // Only prints the stack trace; the method still returns whatever was built, which is
            // null if the failure came before the first fromJson completed.
            e.printStackTrace();
        }
        return marketLiveDataModel;
    }
}

/**
 * Mirrors the "INFOTECXML" object; keys with colons such as "xmlns:xsi" and "xsi:schemaLocation"
 * bind only through their SerializedName strings, since they are not legal Java names.
 */
public class INFOTECXML {

    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("xmlns")
    @Expose
    private String xmlns;
    @SerializedName("xmlns:xsi")
    @Expose
    private String xmlnsXsi;
    /**
     * Null when the response has no "QUOTELIST" key.
     */
    @SerializedName("QUOTELIST")
    @Expose
    private QUOTELIST qUOTELIST;
    @SerializedName("xsi:schemaLocation")
    @Expose
    private String xsiSchemaLocation;

    /**
     * This field has no annotation. It is filled by the deserializer with the "QUOTE" object, its
     * value fields normalised, so it stays null for list responses.
     */
    private Object QuoteData;

    /**
     * Declared as Object: during deserialization it first holds the raw JsonObject and afterwards
     * a JsonElement from toJsonTree, so callers need a cast or gson.fromJson to read quote fields.
     */
    public Object getQuoteData() {
        return QuoteData;
    }

    public void setQuoteData(Object quoteData) {
        QuoteData = quoteData;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    public QUOTELIST getQUOTELIST() {
        return qUOTELIST;
    }

    public void setQUOTELIST(QUOTELIST qUOTELIST) {
        this.qUOTELIST = qUOTELIST;
    }

    public String getXsiSchemaLocation() {
        return xsiSchemaLocation;
    }

    public void setXsiSchemaLocation(String xsiSchemaLocation) {
        this.xsiSchemaLocation = xsiSchemaLocation;
    }

    public String getXmlnsXsi() {
        return xmlnsXsi;
    }

    public void setXmlnsXsi(String xmlnsXsi) {
        this.xmlnsXsi = xmlnsXsi;
    }

}


/**
 * Maps one quote; the six Object-typed fields can hold a Double, a map or a String depending on
 * the source value and on whether the deserializer has run, while the remaining fields are
 * declared as strings.
 */
public class QUOTE {

    /**
     * Date and time arrive as separate strings and are neither combined nor parsed here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("symbol")
    @Expose
    private String symbol;
    @SerializedName("ticker")
    @Expose
    private String ticker;
    /**
     * Holds a String such as "12.5" after normalisation, but may be a Double or a map if the model
     * came from plain Gson.
     */
    @SerializedName("last")
    @Expose
    private Object last;
    @SerializedName("instrument")
    @Expose
    private String instrument;
    @SerializedName("pclose")
    @Expose
    private String pclose;
    @SerializedName("market")
    @Expose
    private String market;
    @SerializedName("volume")
    @Expose
    private Object volume;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("ask")
    @Expose
    private Object ask;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("bid")
    @Expose
    private Object bid;
    @SerializedName("isin")
    @Expose
    private String isin;
    @SerializedName("pctchng")
    @Expose
    private Object pctchng;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("netchg")
    @Expose
    private Object netchg;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public Object getLast() {
        return last;
    }

    public void setLast(Object last) {
        this.last = last;
    }

    public Object getPctchng() {
        return pctchng;
    }

    public void setPctchng(Object pctchng) {
        this.pctchng = pctchng;
    }

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public String getPclose() {
        return pclose;
    }

    public void setPclose(String pclose) {
        this.pclose = pclose;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public Object getVolume() {
        return volume;
    }

    public void setVolume(Object volume) {
        this.volume = volume;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getAsk() {
        return ask;
    }

    public void setAsk(Object ask) {
        this.ask = ask;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Object getBid() {
        return bid;
    }

    public void setBid(Object bid) {
        this.bid = bid;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getNetchg() {
        return netchg;
    }

    public void setNetchg(Object netchg) {
        this.netchg = netchg;
    }

}


/**
 * Mirrors the "QUOTELIST" object; nbsymbols is kept as a string and is not checked against the
 * size of the QUOTE list.
 */
public class QUOTELIST {

    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("request")
    @Expose
    private String request;
    @SerializedName("symbollist")
    @Expose
    private String symbollist;
    /**
     * Bound as a list, so the JSON must hold an array here; the deserializer's list branch edits
     * these elements in place.
     */
    @SerializedName("QUOTE")
    @Expose
    private List<QUOTE> qUOTE;
    @SerializedName("nbsymbols")
    @Expose
    private String nbsymbols;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getSymbollist() {
        return symbollist;
    }

    public void setSymbollist(String symbollist) {
        this.symbollist = symbollist;
    }

    public List<QUOTE> getQUOTE() {
        return qUOTE;
    }

    public void setQUOTE(List<QUOTE> qUOTE) {
        this.qUOTE = qUOTE;
    }

    public String getNbsymbols() {
        return nbsymbols;
    }

    public void setNbsymbols(String nbsymbols) {
        this.nbsymbols = nbsymbols;
    }

}
}
