// Stands in for play-services-ads' listener invoker: it is handed a listener object and calls it.
package adsinternal;

public interface ListenerInvoker {
    void invoke(Object listener);
}
