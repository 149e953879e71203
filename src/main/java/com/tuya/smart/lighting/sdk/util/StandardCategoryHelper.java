package com.tuya.smart.lighting.sdk.util;

/**
 * The standard device categories of lighting projects: the top categories the device list is
 * grouped by, and the second-level categories of products.
 */
public final class StandardCategoryHelper {
    private StandardCategoryHelper() {
    }

    public enum Category {
        ALL("all"), LIGHTING("zm"), ELECTRICIAN("dgzm"), SECURITY_TRANSDUCE("jjaf"), GATEWAY("wg"), OTHER("qt");

        private final String type;

        Category(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum SecondCategory {
        SWITCH("kg"), SOCKET("cz"), LAMP("dj");

        private final String type;

        SecondCategory(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** The top category of a category code, OTHER when it is none of the known ones. */
    public static Category getCategoryByDeviceCategory(String category) {
        for (Category value : Category.values()) {
            if (value.getType().equals(category)) {
                return value;
            }
        }
        return Category.OTHER;
    }
}
