/*
 * One required declaration, given as a type and a variable name.
 */
package checker

import com.fasterxml.jackson.annotation.JsonProperty

data class VariableReq(
        @JsonProperty("type") val type: String,
        @JsonProperty("name") val name: String
)
