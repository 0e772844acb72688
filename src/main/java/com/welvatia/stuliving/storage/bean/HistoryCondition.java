package com.welvatia.stuliving.storage.bean;

import android.os.Parcelable;

/**
 * One entry of the search history: a SearchType and the City, School or HotHouseRoom picked. Gson
 * stores it under "condition_set" as {"type":…,"target":{…}}, so the field names are fixed.
 * Entries are kept in a HashSet, so equal type and target make one entry.
 */
public class HistoryCondition<T extends Parcelable> {

    private String type;
    private T target;

    public HistoryCondition(String type, T target) {
        this.type = type;
        this.target = target;
    }

    public String getType() {
        return type;
    }

    public T getTarget() {
        return target;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HistoryCondition<?> that = (HistoryCondition<?>) o;

        if (type != null ? !type.equals(that.type) : that.type != null) {
            return false;
        }
        return target != null ? target.equals(that.target) : that.target == null;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (target != null ? target.hashCode() : 0);
        return result;
    }
}
