// Stands in for the ads SDK's initialization-complete listener (play-services-ads), which is not served.
package i2;

public interface c_2 {
    void a(b_2 status);
}
