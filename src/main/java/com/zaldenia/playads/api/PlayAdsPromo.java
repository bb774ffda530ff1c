/*
 * Serializable value for one promotion, identified by its type and numeric id, with a display name
 * carried along; equality and hashing use only type and id.
 */
package com.zaldenia.playads.api;

import java.io.Serializable;

/**
 * A promotion, following ad screens.
 * */
public class PlayAdsPromo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final PlayAdsType type;
    private final int id;
    private final String name;

    public PlayAdsPromo(PlayAdsType type, int id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public PlayAdsType getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = (obj == this);
        if (!equals) {
            if (obj instanceof PlayAdsPromo) {
                PlayAdsPromo otherPromo = (PlayAdsPromo) obj;
                // Two promos count as equal when their hash codes match, and those come from type
                // and id only, so a differing name does not affect equality.
                equals = this.hashCode() == otherPromo.hashCode();
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Computes (31 + type hash) * 31 + id; for id 5 that is (31 + t) * 31 + 5.
        int code = 31;
        code += type.hashCode();
        code *= 31;
        code += id;
        return code;
    }

    @Override
    public String toString() {
        return "PlayAdsPromo [type=" + type + ", id=" + id + ", name=" + name + "]";
    }

}
