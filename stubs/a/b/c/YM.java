// Stand-in for the ad SDK's manager (a type only: GameActivity declares a field of it).
package a.b.c;

public class YM {
}
