// Stand-in for APM insight's AttachUserData (user data attached to crash reports).
package com.apm.insight;

public interface AttachUserData {
}
