// Stand-in for the Mac OS integration library's AboutMenuItem, which no registry serves here.
// SecondGlance only declares a field of this type, so it has no members.
package net.roydesign.app;

public class AboutMenuItem {
}
