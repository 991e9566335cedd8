/**
 * Prints greeting total times: count is 0xa, which is 10, so total is 20.
 */
public class Solution {
    public static void main(String[] args) {
        int count = 0xa;
        String greeting = "hello";
        int total = count*2;
        for (int i = 0; i < total; i++) {
            System.out.println(greeting);
        }
    }
}
