/*
 * Holds one language option as seven strings, each with a getter and setter and no validation or
 * defaults, so any field that was never set reads as null.
 */
package com.zensaren.tabletordering.model;

public class LanguageModel {
    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * without going through the setters.
     */
    String lang_id, lang_code, lang_value, lang_Image_Path, lang_Layout_Direction, Language_Name, SettingModifiedDate;

    public String getLang_id() {
        return lang_id;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public String getLang_value() {
        return lang_value;
    }

    public void setLang_value(String lang_value) {
        this.lang_value = lang_value;
    }

    public String getLang_Image_Path() {
        return lang_Image_Path;
    }

    public void setLang_Image_Path(String lang_Image_Path) {
        this.lang_Image_Path = lang_Image_Path;
    }

    public String getLang_Layout_Direction() {
        return lang_Layout_Direction;
    }

    public void setLang_Layout_Direction(String lang_Layout_Direction) {
        this.lang_Layout_Direction = lang_Layout_Direction;
    }

    public String getLanguage_Name() {
        return Language_Name;
    }

    /**
     * The field is capitalised and the parameter is not, which is what makes this line assign the
     * field and not the parameter to itself.
     */
    public void setLanguage_Name(String language_Name) {
        Language_Name = language_Name;
    }

    public String getSettingModifiedDate() {
        return SettingModifiedDate;
    }

    public void setSettingModifiedDate(String settingModifiedDate) {
        SettingModifiedDate = settingModifiedDate;
    }
}
