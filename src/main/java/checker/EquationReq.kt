/*
 * One expected assignment: the variable, its value and the type used to parse it.
 */
package checker

import com.fasterxml.jackson.annotation.JsonProperty

data class EquationReq(
        @JsonProperty("var") val `var`: String,
        @JsonProperty("val") val `val`: Any,
        @JsonProperty("type") val type: String
)
