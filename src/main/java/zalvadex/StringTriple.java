/*
 * Holds three strings; the constructor fills second, then first, then third.
 */
package zalvadex;

/** Holder for three strings */
class StringTriple
{
  String first, second, third;
  StringTriple(String second, String first, String third)
  {
    this.second = second;
    this.first = first;
    this.third = third;
  }
}
