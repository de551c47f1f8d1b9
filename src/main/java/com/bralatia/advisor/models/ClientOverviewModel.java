/*
 * Holds the parsed form of a client overview response: Gson fills the top-level Data object from
 * the JSON key "Data", and Data in turn holds the life stage, family status, languages,
 * professions and relations, each as its own nested class. Every field is bound to its JSON key by
 * @SerializedName, so Java field and getter names can change freely while the key strings must
 * match the server exactly. Nothing here validates or converts values; dates and percentages stay
 * as the strings received, and a key missing from the JSON leaves its field null. Callers reach
 * the tree through getData() and must null-check each level before going deeper.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extending GlobalModel means any serialized fields GlobalModel declares are read from the same
 * JSON object as "Data".
 */
public class ClientOverviewModel extends GlobalModel {

    /**
     * A response without a "Data" key leaves this null rather than an empty object, so every
     * caller of getData() must check before reading nested values.
     */
    @SerializedName("Data")
    @Expose
    private Data data = null;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing ClientOverviewModel;
     * building one by hand needs an outer instance, as in model.new Data().
     */
    public class Data {

        /**
         * The field has the same name as the Lifestage type; inside Data a bare Lifestage in an
         * expression resolves to this field, which is why the setter assigns it without this. and
         * the type is only named in declarations.
         */
        @SerializedName("Lifestage")
        @Expose
        private Lifestage Lifestage;

        @SerializedName("GeneralComments")
        @Expose
        private String generalComments;

        /**
         * Kept as the raw string from the server; no date parsing happens here, so any formatting,
         * comparison or time zone handling is left to the caller.
         */
        @SerializedName("LastContacted")
        @Expose
        private String lastContacted;

        @SerializedName("Relations")
        @Expose
        private List<Relations> relations;

        /**
         * Null when the response has no "ClientLanguages" key, but an empty list when the key
         * holds an empty JSON array, so callers must handle both cases.
         */
        @SerializedName("ClientLanguages")
        @Expose
        private List<ClientLanguagesData> clientLanguagesList = null;

        /**
         * Despite the name, this holds a single FamilyStatusData object matching a JSON object
         * under "FamilyStatus"; if the server sent an array here, Gson would throw while parsing
         * instead of filling it.
         */
        @SerializedName("FamilyStatus")
        @Expose
        private FamilyStatusData familyStatusList = null;

        /**
         * Boxed Integer so an absent count stays null rather than 0; assigning it to an int
         * without a check throws NullPointerException.
         */
        @SerializedName("NumberOfChildrens")
        @Expose
        private Integer numberOfChildrens;

        @SerializedName("Professions")
        @Expose
        private List<ProfessionsData> professionsList = null;

        public String getGeneralComments() {
            return generalComments;
        }

        public void setGeneralComments(String generalComments) {
            this.generalComments = generalComments;
        }

        public Lifestage getLifestage() {
            return Lifestage;
        }

        public void setLifestage(Lifestage lifestage) {
            Lifestage = lifestage;
        }

        public List<Relations> getRelations() {
            return relations;
        }

        public void setRelations(List<Relations> relations) {
            this.relations = relations;
        }

        public List<ClientLanguagesData> getClientLanguagesList() {
            return clientLanguagesList;
        }

        public void setClientLanguagesList(List<ClientLanguagesData> clientLanguagesList) {
            this.clientLanguagesList = clientLanguagesList;
        }

        public FamilyStatusData getFamilyStatusList() {
            return familyStatusList;
        }

        public void setFamilyStatusList(FamilyStatusData familyStatusList) {
            this.familyStatusList = familyStatusList;
        }

        public Integer getNumberOfChildrens() {
            return numberOfChildrens;
        }

        public void setNumberOfChildrens(Integer numberOfChildrens) {
            this.numberOfChildrens = numberOfChildrens;
        }

        public List<ProfessionsData> getProfessionsList() {
            return professionsList;
        }

        public void setProfessionsList(List<ProfessionsData> professionsList) {
            this.professionsList = professionsList;
        }

        public String getLastContacted() {
            return lastContacted;
        }

        public void setLastContacted(String lastContacted) {
            this.lastContacted = lastContacted;
        }
    }

    /**
     * Only the description text is mapped, so Gson ignores any other keys inside the "Lifestage"
     * JSON object.
     */
    public class Lifestage {
        @SerializedName("LifeStageDescription")
        @Expose
        private String LifeStageDescription;

        public String getLifeStageDescription() {
            return LifeStageDescription;
        }

        public void setLifeStageDescription(String lifeStageDescription) {
            LifeStageDescription = lifeStageDescription;
        }
    }

    /**
     * Wraps just the description text of the single "FamilyStatus" object held by Data.
     */
    public class FamilyStatusData {

        @SerializedName("FamilyStatusDescription")
        @Expose
        private String familyStatusDescription;

        public String getFamilyStatusDescription() {
            return familyStatusDescription;
        }

        public void setFamilyStatusDescription(String familyStatusDescription) {
            this.familyStatusDescription = familyStatusDescription;
        }
    }

    /**
     * One entry of the client's language list; isMainLanguage is a Boolean, so a missing flag
     * reads as null rather than false, and nothing here enforces that only one entry in the list
     * is marked as main.
     */
    public class ClientLanguagesData {

        @SerializedName("IsMainLanguage")
        @Expose
        private Boolean isMainLanguage;

        @SerializedName("RecordId")
        @Expose
        private Integer recordId;

        @SerializedName("LanguageId")
        @Expose
        private Integer languageId;

        @SerializedName("LanguageShort")
        @Expose
        private String languageShort;

        @SerializedName("LanguageLong")
        @Expose
        private String languageLong;

        public Boolean getIsMainLanguage() {
            return isMainLanguage;
        }

        public void setIsMainLanguage(Boolean isMainLanguage) {
            this.isMainLanguage = isMainLanguage;
        }

        public Integer getRecordId() {
            return recordId;
        }

        public void setRecordId(Integer recordId) {
            this.recordId = recordId;
        }

        public Integer getLanguageId() {
            return languageId;
        }

        public void setLanguageId(Integer languageId) {
            this.languageId = languageId;
        }

        public String getLanguageShort() {
            return languageShort;
        }

        public void setLanguageShort(String languageShort) {
            this.languageShort = languageShort;
        }

        public String getLanguageLong() {
            return languageLong;
        }

        public void setLanguageLong(String languageLong) {
            this.languageLong = languageLong;
        }
    }
    /**
     * One profession record for a client; StartDate and EndDate stay as raw strings, and a null
     * EndDate only means the key was absent or null in the JSON, which this class does not
     * interpret further.
     */
    public class ProfessionsData {

        @SerializedName("RecordId")
        @Expose
        private Integer recordId;

        @SerializedName("ClientId")
        @Expose
        private Integer clientId;

        @SerializedName("Organization")
        @Expose
        private String organization;

        @SerializedName("Occupation")
        @Expose
        private String occupation;

        @SerializedName("StartDate")
        @Expose
        private String startDate;

        @SerializedName("EndDate")
        @Expose
        private String endDate;

        public Integer getRecordId() {
            return recordId;
        }

        public void setRecordId(Integer recordId) {
            this.recordId = recordId;
        }

        public Integer getClientId() {
            return clientId;
        }

        public void setClientId(Integer clientId) {
            this.clientId = clientId;
        }

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }
    }

    /**
     * One link between two clients, carried both as ids (SrcClientId, TgtClientId) and as nested
     * name objects (SourceClient, TargetClient); Gson fills each from its own key, so nothing here
     * ensures the ids and the names agree.
     */
    public class Relations {

        /**
         * Named like its type, as with Lifestage in Data; a bare TargetClient or SourceClient in
         * an expression inside this class refers to the field, not the class.
         */
        @SerializedName("TargetClient")
        @Expose
        private TargetClient TargetClient;

        @SerializedName("RelId")
        @Expose
        private Integer RelId;

        @SerializedName("UiSectionId")
        @Expose
        private Integer UiSectionId;

        /**
         * A String, unlike the Boolean IsPrimary below; Gson's string reading also accepts a JSON
         * true or false and stores it as the text "true" or "false", so callers must compare it as
         * text.
         */
        @SerializedName("IsPrimaryContact")
        @Expose
        private String IsPrimaryContact;

        @SerializedName("TgtClientId")
        @Expose
        private Integer TgtClientId;

        @SerializedName("SrcToTgtText")
        @Expose
        private String SrcToTgtText;

        @SerializedName("RelTypeId")
        @Expose
        private Integer RelTypeId;

        @SerializedName("SrcClientId")
        @Expose
        private Integer SrcClientId;

        /**
         * Filled only from the "SignatureType" key; "SignatureTypeId" below is a separate key and
         * field, and neither is derived from the other.
         */
        @SerializedName("SignatureType")
        @Expose
        private Integer SignatureType;

        @SerializedName("RelFromDate")
        @Expose
        private String RelFromDate;

        @SerializedName("RelToDate")
        @Expose
        private String RelToDate;

        @SerializedName("RelComment")
        @Expose
        private String RelComment;

        @SerializedName("SignatureTypeId")
        @Expose
        private Integer SignatureTypeId;

        @SerializedName("RelationDesc")
        @Expose
        private String RelationDesc;

        /**
         * Kept as text; callers must parse it themselves, and a null or non-numeric value is not
         * caught here.
         */
        @SerializedName("OwnershipPercentage")
        @Expose
        private String OwnershipPercentage;

        @SerializedName("IsPrimary")
        @Expose
        private Boolean IsPrimary;

        @SerializedName("IsBusinessRelation")
        @Expose
        private Boolean IsBusinessRelation;

        @SerializedName("SourceClient")
        @Expose
        private SourceClient SourceClient;


        public TargetClient getTargetClient() {
            return TargetClient;
        }

        public void setTargetClient(TargetClient targetClient) {
            TargetClient = targetClient;
        }

        public Integer getRelId() {
            return RelId;
        }

        public void setRelId(Integer relId) {
            RelId = relId;
        }

        public Integer getRelTypeId() {
            return RelTypeId;
        }

        public void setRelTypeId(Integer relTypeId) {
            RelTypeId = relTypeId;
        }

        public Integer getSrcClientId() {
            return SrcClientId;
        }

        public void setSrcClientId(Integer srcClientId) {
            SrcClientId = srcClientId;
        }

        public String getSrcToTgtText() {
            return SrcToTgtText;
        }

        public void setSrcToTgtText(String srcToTgtText) {
            SrcToTgtText = srcToTgtText;
        }

        public String getRelationDesc() {
            return RelationDesc;
        }

        public void setRelationDesc(String relationDesc) {
            RelationDesc = relationDesc;
        }

        public Integer getTgtClientId() {
            return TgtClientId;
        }

        public void setTgtClientId(Integer tgtClientId) {
            TgtClientId = tgtClientId;
        }

        public Integer getUiSectionId() {
            return UiSectionId;
        }

        public void setUiSectionId(Integer uiSectionId) {
            UiSectionId = uiSectionId;
        }

        public String getRelFromDate() {
            return RelFromDate;
        }

        public void setRelFromDate(String relFromDate) {
            RelFromDate = relFromDate;
        }

        public String getRelToDate() {
            return RelToDate;
        }

        public void setRelToDate(String relToDate) {
            RelToDate = relToDate;
        }

        public String getRelComment() {
            return RelComment;
        }

        public void setRelComment(String relComment) {
            RelComment = relComment;
        }

        public Integer getSignatureTypeId() {
            return SignatureTypeId;
        }

        public void setSignatureTypeId(Integer signatureTypeId) {
            SignatureTypeId = signatureTypeId;
        }

        public String getOwnershipPercentage() {
            return OwnershipPercentage;
        }

        public void setOwnershipPercentage(String ownershipPercentage) {
            OwnershipPercentage = ownershipPercentage;
        }

        public String getIsPrimaryContact() {
            return IsPrimaryContact;
        }

        public void setIsPrimaryContact(String isPrimaryContact) {
            IsPrimaryContact = isPrimaryContact;
        }

        /**
         * The accessor names drop the Is prefix, but Gson reads and writes the field directly, so
         * renaming these methods leaves the "IsPrimary" key untouched; the same holds for
         * getBusinessRelation below.
         */
        public Boolean getPrimary() {
            return IsPrimary;
        }

        public void setPrimary(Boolean primary) {
            IsPrimary = primary;
        }

        public Integer getSignatureType() {
            return SignatureType;
        }

        public void setSignatureType(Integer signatureType) {
            SignatureType = signatureType;
        }

        public Boolean getBusinessRelation() {
            return IsBusinessRelation;
        }

        public void setBusinessRelation(Boolean businessRelation) {
            IsBusinessRelation = businessRelation;
        }

        public SourceClient getSourceClient() {
            return SourceClient;
        }

        public void setSourceClient(SourceClient sourceClient) {
            SourceClient = sourceClient;
        }
    }

    /**
     * Name fields of the relation's target client; if the "TargetClient" object is absent,
     * getTargetClient() returns null and none of these fields exist to read.
     */
    public class TargetClient {
        @SerializedName("ClientFirstName")
        @Expose
        private String ClientFirstName;

        @SerializedName("ClientLastName")
        @Expose
        private String ClientLastName;

        @SerializedName("Salutation")
        @Expose
        private String Salutation;

        public String getSalutation() {
            return Salutation;
        }

        public void setSalutation(String salutation) {
            Salutation = salutation;
        }

        public String getClientFirstName() {
            return ClientFirstName;
        }

        public void setClientFirstName(String clientFirstName) {
            ClientFirstName = clientFirstName;
        }

        public String getClientLastName() {
            return ClientLastName;
        }

        public void setClientLastName(String clientLastName) {
            ClientLastName = clientLastName;
        }
    }

    /**
     * Reads the same three keys as TargetClient, but for the relation's source client.
     */
    public class SourceClient {
        @SerializedName("ClientFirstName")
        @Expose
        private String ClientFirstName;

        @SerializedName("ClientLastName")
        @Expose
        private String ClientLastName;

        @SerializedName("Salutation")
        @Expose
        private String Salutation;
    }
}
