/*
 * Groups every kind of requirement, bound from JSON by Jackson, and any of the lists may be null.
 */
package checker

import com.fasterxml.jackson.annotation.JsonProperty

data class Requirements(
        @JsonProperty("variables") val variables: List<VariableReq>?,
        @JsonProperty("equations") val equations: List<EquationReq>?,
        @JsonProperty("patterns") val patterns: List<String>?,
        @JsonProperty("rawPatterns") val rawPatterns: List<String>?
)
