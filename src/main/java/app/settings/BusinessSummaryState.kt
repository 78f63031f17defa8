package app.settings

// Basic state representation for business settings

data class BusinessSummaryState(
    val name: String,
    val logoUrl: String?
)
