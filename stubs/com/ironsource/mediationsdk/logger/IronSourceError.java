/* Stand-in for the IronSource mediation SDK, which no registry here serves: no ad is ever ready. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
