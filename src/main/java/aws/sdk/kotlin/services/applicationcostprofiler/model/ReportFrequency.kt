package aws.sdk.kotlin.services.applicationcostprofiler.model

/** A value the service sends that is not listed here is kept as [SdkUnknown]. */
sealed class ReportFrequency(val value: String) {
    data object Monthly : ReportFrequency("MONTHLY")
    data object Daily : ReportFrequency("DAILY")
    data object All : ReportFrequency("ALL")
    class SdkUnknown(value: String) : ReportFrequency(value)

    companion object {
        fun fromValue(value: String): ReportFrequency = when (value) {
            "MONTHLY" -> Monthly
            "DAILY" -> Daily
            "ALL" -> All
            else -> SdkUnknown(value)
        }
    }
}
