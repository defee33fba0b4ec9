/*
 * Plain mutable holder that pairs a string key with a string value through getters and setters.
 */
package meta;

public class AppMeta {
    public String value;
    public String key;

    public String getValue() {
        return this.value;
    }

    public String getKey() {
        return this.key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
