/*
 * Carries an ID, name and code triple with plain getters and setters and no serialization
 * annotations; every field stays null until set.
 */
package com.zensaren.tabletordering.model;

public class StatusModel {
    private Integer defaultID;
    private String defaultName;
    private String defaultCode;

    public Integer getDefaultID() {
        return defaultID;
    }

    public void setDefaultID(Integer defaultID) {
        this.defaultID = defaultID;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public String getDefaultCode() {
        return defaultCode;
    }

    public void setDefaultCode(String defaultCode) {
        this.defaultCode = defaultCode;
    }
}
