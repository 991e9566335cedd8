package checker

class NoRequiredEquationException(val `var`: String, val `val`: Any) :
    CheckerException("No required equation $`var` = $`val`")
