package com.lorranor.intelligence.entity.other;

import java.io.Serializable;

/**
 * A page to show in AgreementActivity: its title and its address. Serializable: passed as the
 * "agreement" extra.
 */
public class AgreementEntity implements Serializable {

    private String name;
    private String url;

    public AgreementEntity(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        return "AgreementEntity{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
