/*
 * A maintenance work type stored by Sugar ORM, with a name, a standard kilometre figure and a
 * description. Being Serializable lets it be passed in fragment arguments to its edit screen.
 */
package ua.com.peltador.automanager.models;

import com.orm.SugarRecord;

import java.io.Serializable;

public class TechType extends SugarRecord<TechType> implements Serializable {

    private String name;
    private Integer standardKM;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStandardKM() {
        return standardKM;
    }

    public void setStandardKM(Integer standardKM) {
        this.standardKM = standardKM;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
