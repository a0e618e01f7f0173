// Stand-in for the Fast Android Networking library (com.androidnetworking), which no registry
// serves: a request priority. Requests here are sent at once whatever their priority.
package com.androidnetworking.common;

public enum Priority {
    IMMEDIATE
}
