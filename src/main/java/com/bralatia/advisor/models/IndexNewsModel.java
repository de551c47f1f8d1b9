/*
 * Gson models for a news feed whose JSON mirrors an XML document: a root INFOTECXML object
 * carrying namespace attributes, text content and a NEWS array. Gson fills the tree through the
 * @SerializedName keys. DataStateDeserializer first runs a plain Gson pass over the whole
 * response. It then walks the raw NEWS array again, so that each object-valued HEADLINE ends up as
 * a JsonObject on the matching News entry. HEADLINE and Codes are flat string beans declared
 * alongside these types.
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

import java.lang.reflect.Type;
import java.util.List;

/**
 * Root holder whose only mapped key is INFOTECXML, so a response lacking that key leaves
 * getINFOTECXML() returning null.
 */
public class IndexNewsModel {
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
     * An inner, non-static class, so an instance needs an enclosing IndexNewsModel. It parses with
     * its own new Gson() rather than the context; that fresh Gson has no adapters registered, so
     * this deserializer is not called again for the nested parse.
     */
    public class DataStateDeserializer implements JsonDeserializer<IndexNewsModel> {
        @Override
        public IndexNewsModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            IndexNewsModel ob = null;
            try {
                ob = new Gson().fromJson(json, IndexNewsModel.class);
                JsonObject jsonObject = json.getAsJsonObject().getAsJsonObject("INFOTECXML");

                // if object have NEWS object
                if (jsonObject.has("NEWS")) {
                    JsonArray newsObjects = jsonObject.getAsJsonArray("NEWS");
                    // This is the list Gson built from this same NEWS array, and JSON array order
                    // is kept, so index i names the same entry in both. For example, with two NEWS
                    // entries where only the second has an object HEADLINE, only
                    // newsArrayList.get(1) is changed.
                    List<News> newsArrayList = ob.getINFOTECXML().getNEWS();

                    // Parse HEADLINE object
                    if(newsObjects.size() > 0){
                        for(int i=0; i<newsObjects.size(); i++){
                           JsonObject newsJsonObject = newsObjects.get(i).getAsJsonObject();

                            if (newsJsonObject.has("HEADLINE")){
                                JsonElement headLine = newsJsonObject.get("HEADLINE");

                                // Only an object-valued HEADLINE is replaced, and it is stored as
                                // the Gson JsonObject tree rather than as a HEADLINE bean. An
                                // array or primitive HEADLINE keeps what Gson's generic Object
                                // mapping produced in the first pass, and a JSON null keeps null.
                                if(headLine != null && !headLine.isJsonNull() && headLine.isJsonObject()){
                                    newsArrayList.get(i).setHEADLINE(headLine.getAsJsonObject());
                                }
                            }
                        }


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ob;
        }
    }

    public class INFOTECXML {
        @SerializedName("xmlns")
        @Expose
        private String xmlns;
        @SerializedName("xmlns:xsi")
        @Expose
        private String xmlnsXsi;
        @SerializedName("xsi:schemaLocation")
        @Expose
        private String xsiSchemaLocation;
        /**
         * Stays null when the key is absent; the deserializer only reads this list after
         * confirming the raw JSON has a NEWS key.
         */
        @SerializedName("NEWS")
        @Expose
        private List<News> nEWS = null;
        @SerializedName("content")
        @Expose
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<News> getNEWS() {
            return nEWS;
        }

        public void setNEWS(List<News> nEWS) {
            this.nEWS = nEWS;
        }

        public String getXmlns() {
            return xmlns;
        }

        public void setXmlns(String xmlns) {
            this.xmlns = xmlns;
        }

        public String getXmlnsXsi() {
            return xmlnsXsi;
        }

        public void setXmlnsXsi(String xmlnsXsi) {
            this.xmlnsXsi = xmlnsXsi;
        }

        public String getXsiSchemaLocation() {
            return xsiSchemaLocation;
        }

        public void setXsiSchemaLocation(String xsiSchemaLocation) {
            this.xsiSchemaLocation = xsiSchemaLocation;
        }
    }

    /**
     * One entry of the NEWS array. All scalar fields are Strings, so a numeric value such as
     * nbheadlines comes back as text and callers must parse it themselves.
     */
    public class News {
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("nbheadlines")
        @Expose
        private String nbheadlines;
        @SerializedName("sources")
        @Expose
        private String sources;
        @SerializedName("more")
        @Expose
        private String more;
        @SerializedName("symbol")
        @Expose
        private String symbol;
        /**
         * Typed Object so that Gson accepts any JSON shape here. After DataStateDeserializer runs,
         * an object value holds a JsonObject, so callers must check the runtime type before
         * casting.
         */
        @SerializedName("HEADLINE")
        @Expose
        private Object hEADLINE;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getNbheadlines() {
            return nbheadlines;
        }

        public void setNbheadlines(String nbheadlines) {
            this.nbheadlines = nbheadlines;
        }

        public String getSources() {
            return sources;
        }

        public void setSources(String sources) {
            this.sources = sources;
        }

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public Object getHEADLINE() {
            return hEADLINE;
        }

        public void setHEADLINE(Object hEADLINE) {
            this.hEADLINE = hEADLINE;
        }
    }

    /**
     * String bean for the fields of one headline: source, date, gmt, STORYURL, STORYID and
     * HEADLINETEXT. The date and gmt values stay unparsed text.
     */
    public class HEADLINE {
        @SerializedName("source")
        @Expose
        private String source;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("gmt")
        @Expose
        private String gmt;
        @SerializedName("STORYURL")
        @Expose
        private String sTORYURL;
        @SerializedName("STORYID")
        @Expose
        private String sTORYID;
        @SerializedName("HEADLINETEXT")
        @Expose
        private String hEADLINETEXT;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getGmt() {
            return gmt;
        }

        public void setGmt(String gmt) {
            this.gmt = gmt;
        }

        public String getHEADLINETEXT() {
            return hEADLINETEXT;
        }

        public void setHEADLINETEXT(String hEADLINETEXT) {
            this.hEADLINETEXT = hEADLINETEXT;
        }

        public String getSTORYID() {
            return sTORYID;
        }

        public void setSTORYID(String sTORYID) {
            this.sTORYID = sTORYID;
        }

        public String getSTORYURL() {
            return sTORYURL;
        }

        public void setSTORYURL(String sTORYURL) {
            this.sTORYURL = sTORYURL;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }

    /**
     * String bean for capitalised code keys (Subject, Region, Company, Service, Currencies,
     * Sector); each is a single String, so a list-valued key would fail Gson parsing.
     */
    public class Codes {
        @SerializedName("Subject")
        @Expose
        private String subject;
        @SerializedName("Region")
        @Expose
        private String region;
        @SerializedName("Company")
        @Expose
        private String company;
        @SerializedName("Service")
        @Expose
        private String service;
        @SerializedName("Currencies")
        @Expose
        private String currencies;
        @SerializedName("Sector")
        @Expose
        private String sector;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getCurrencies() {
            return currencies;
        }

        public void setCurrencies(String currencies) {
            this.currencies = currencies;
        }

        public String getSector() {
            return sector;
        }

        public void setSector(String sector) {
            this.sector = sector;
        }

    }

}
