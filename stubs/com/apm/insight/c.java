// Stand-in for an APM insight callback interface (no members are called).
package com.apm.insight;

public interface c {
}
