/**
 * Stand-in for the pay portal's billing (stubs/), which is not rebuilt: the ids of the payments
 * that were made. Nothing here pays, so it holds none; Backend's *-success endpoints look a
 * payment up here.
 */
package backend;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Billing {

    public static final Set<String> paidPayments = ConcurrentHashMap.newKeySet();
}
