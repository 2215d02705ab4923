/*
 * Holds four public strings that Jackson maps to and from the CompanyID, FrontID, LanguageCode and
 * SettingType keys.
 */
package com.zensaren.tabletordering.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Ordertype {
    @JsonProperty("CompanyID")
    public String CompanyID;
    @JsonProperty("FrontID")
    public String FrontID;
    @JsonProperty("LanguageCode")
    public String LanguageCode;
    @JsonProperty("SettingType")
    public String SettingType;

    @JsonCreator
    public Ordertype() {
    }

    /**
     * The parameter order is languageCode, frontID, settingType, companyID, which differs from the
     * field order; since all four are Strings, a swapped argument still compiles.
     */
    public Ordertype(String languageCode, String frontID, String settingType, String companyID) {
        LanguageCode = languageCode;
        FrontID = frontID;
        SettingType = settingType;
        CompanyID = companyID;
    }

}
