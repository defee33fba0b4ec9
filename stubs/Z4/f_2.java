// Stand-in for SmartRefreshLayout's RefreshLayout API interface under its R8 name (Z4.f in the shipped app):
// the type the refresh listener (b5.g) receives. SmartRefreshLayout implements it; callers call nothing on it.
package Z4;

public interface f_2 {
}
