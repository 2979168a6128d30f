// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
package lib.monitoring.agent.core.config;

import java.util.Collections;
import java.util.Map;

public final class KeyValue {
    private final String key;
    private final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Map<String, String> build() {
        return Collections.singletonMap(key, value);
    }
}
