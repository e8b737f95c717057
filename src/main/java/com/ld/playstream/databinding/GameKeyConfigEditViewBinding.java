package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for game_key_config_edit_view.
 */
public final class GameKeyConfigEditViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CheckBox b0;

  @NonNull
  public final EditText x;

  @NonNull
  public final TextView g;

  @NonNull
  public final RecyclerView b4;

  @NonNull
  public final TextView k1;

  @NonNull
  public final TextView P3;

  @NonNull
  public final TextView V;

  @NonNull
  public final TextView V2;

  @NonNull
  public final TextView S;

  @NonNull
  public final TextView o;

  @NonNull
  public final ImageView C1;

  @NonNull
  public final ImageView R3;

  @NonNull
  public final ImageView X;

  @NonNull
  public final ImageView L3;

  @NonNull
  public final ImageView Y;

  @NonNull
  public final ImageView q;

  @NonNull
  public final FrameLayout Q3;

  @NonNull
  public final FrameLayout K3;

  @NonNull
  public final FrameLayout p;

  @NonNull
  public final FrameLayout K;

  @NonNull
  public final FrameLayout L;

  @NonNull
  public final FrameLayout u;

  @NonNull
  public final FrameLayout v1;

  @NonNull
  public final FrameLayout W;

  @NonNull
  public final FrameLayout T;

  @NonNull
  public final FrameLayout U;

  @NonNull
  public final FrameLayout K2;

  @NonNull
  public final LinearLayout K1;

  @NonNull
  public final LinearLayout L1;

  @NonNull
  public final LinearLayout V1;

  @NonNull
  public final LinearLayout b2;

  @NonNull
  public final LinearLayout v2;

  @NonNull
  public final LinearLayout C2;

  @NonNull
  public final TextView A;

  @NonNull
  public final TextView z;

  @NonNull
  public final TextView S3;

  @NonNull
  public final TextView T3;

  @NonNull
  public final View k;

  @NonNull
  public final View y;

  @NonNull
  public final View t;

  @NonNull
  public final View j;

  @NonNull
  public final View e;

  @NonNull
  public final View d;

  @NonNull
  public final View c;

  @NonNull
  public final View b;

  @NonNull
  public final View f;

  @NonNull
  public final View b1;

  @NonNull
  public final View Q;

  @NonNull
  public final View F;

  @NonNull
  public final View m4;

  @NonNull
  public final View u4;

  @NonNull
  public final View p4;

  @NonNull
  public final View M;

  @NonNull
  public final View n;

  @NonNull
  public final View a4;

  @NonNull
  public final View t4;

  @NonNull
  public final View q4;

  @NonNull
  public final View w4;

  @NonNull
  public final View G;

  @NonNull
  public final View m;

  @NonNull
  public final View d4;

  @NonNull
  public final View H;

  @NonNull
  public final View B;

  @NonNull
  public final View s;

  @NonNull
  public final View D;

  @NonNull
  public final View E;

  @NonNull
  public final View I;

  @NonNull
  public final View P;

  @NonNull
  public final View N;

  @NonNull
  public final View l;

  @NonNull
  public final View r;

  @NonNull
  public final View J;

  public GameKeyConfigEditViewBinding(@NonNull FrameLayout rootView, @NonNull CheckBox b0,
      @NonNull EditText x, @NonNull TextView g, @NonNull RecyclerView b4, @NonNull TextView k1,
      @NonNull TextView P3, @NonNull TextView V, @NonNull TextView V2, @NonNull TextView S,
      @NonNull TextView o, @NonNull ImageView C1, @NonNull ImageView R3, @NonNull ImageView X,
      @NonNull ImageView L3, @NonNull ImageView Y, @NonNull ImageView q, @NonNull FrameLayout Q3,
      @NonNull FrameLayout K3, @NonNull FrameLayout p, @NonNull FrameLayout K,
      @NonNull FrameLayout L, @NonNull FrameLayout u, @NonNull FrameLayout v1,
      @NonNull FrameLayout W, @NonNull FrameLayout T, @NonNull FrameLayout U,
      @NonNull FrameLayout K2, @NonNull LinearLayout K1, @NonNull LinearLayout L1,
      @NonNull LinearLayout V1, @NonNull LinearLayout b2, @NonNull LinearLayout v2,
      @NonNull LinearLayout C2, @NonNull TextView A, @NonNull TextView z, @NonNull TextView S3,
      @NonNull TextView T3, @NonNull View k, @NonNull View y, @NonNull View t, @NonNull View j,
      @NonNull View e, @NonNull View d, @NonNull View c, @NonNull View b, @NonNull View f,
      @NonNull View b1, @NonNull View Q, @NonNull View F, @NonNull View m4, @NonNull View u4,
      @NonNull View p4, @NonNull View M, @NonNull View n, @NonNull View a4, @NonNull View t4,
      @NonNull View q4, @NonNull View w4, @NonNull View G, @NonNull View m, @NonNull View d4,
      @NonNull View H, @NonNull View B, @NonNull View s, @NonNull View D, @NonNull View E,
      @NonNull View I, @NonNull View P, @NonNull View N, @NonNull View l, @NonNull View r,
      @NonNull View J) {
    this.rootView = rootView;
    this.b0 = b0;
    this.x = x;
    this.g = g;
    this.b4 = b4;
    this.k1 = k1;
    this.P3 = P3;
    this.V = V;
    this.V2 = V2;
    this.S = S;
    this.o = o;
    this.C1 = C1;
    this.R3 = R3;
    this.X = X;
    this.L3 = L3;
    this.Y = Y;
    this.q = q;
    this.Q3 = Q3;
    this.K3 = K3;
    this.p = p;
    this.K = K;
    this.L = L;
    this.u = u;
    this.v1 = v1;
    this.W = W;
    this.T = T;
    this.U = U;
    this.K2 = K2;
    this.K1 = K1;
    this.L1 = L1;
    this.V1 = V1;
    this.b2 = b2;
    this.v2 = v2;
    this.C2 = C2;
    this.A = A;
    this.z = z;
    this.S3 = S3;
    this.T3 = T3;
    this.k = k;
    this.y = y;
    this.t = t;
    this.j = j;
    this.e = e;
    this.d = d;
    this.c = c;
    this.b = b;
    this.f = f;
    this.b1 = b1;
    this.Q = Q;
    this.F = F;
    this.m4 = m4;
    this.u4 = u4;
    this.p4 = p4;
    this.M = M;
    this.n = n;
    this.a4 = a4;
    this.t4 = t4;
    this.q4 = q4;
    this.w4 = w4;
    this.G = G;
    this.m = m;
    this.d4 = d4;
    this.H = H;
    this.B = B;
    this.s = s;
    this.D = D;
    this.E = E;
    this.I = I;
    this.P = P;
    this.N = N;
    this.l = l;
    this.r = r;
    this.J = J;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameKeyConfigEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameKeyConfigEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_key_config_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameKeyConfigEditViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b0;
      CheckBox b0 = ViewBindings.findChildViewById(rootView, id);
      if (b0 == null) {
        break missingId;
      }

      id = R.id.x;
      EditText x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.b4;
      RecyclerView b4 = ViewBindings.findChildViewById(rootView, id);
      if (b4 == null) {
        break missingId;
      }

      id = R.id.k1;
      TextView k1 = ViewBindings.findChildViewById(rootView, id);
      if (k1 == null) {
        break missingId;
      }

      id = R.id.P3;
      TextView P3 = ViewBindings.findChildViewById(rootView, id);
      if (P3 == null) {
        break missingId;
      }

      id = R.id.V;
      TextView V = ViewBindings.findChildViewById(rootView, id);
      if (V == null) {
        break missingId;
      }

      id = R.id.V2;
      TextView V2 = ViewBindings.findChildViewById(rootView, id);
      if (V2 == null) {
        break missingId;
      }

      id = R.id.S;
      TextView S = ViewBindings.findChildViewById(rootView, id);
      if (S == null) {
        break missingId;
      }

      id = R.id.o;
      TextView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.C1;
      ImageView C1 = ViewBindings.findChildViewById(rootView, id);
      if (C1 == null) {
        break missingId;
      }

      id = R.id.R3;
      ImageView R3 = ViewBindings.findChildViewById(rootView, id);
      if (R3 == null) {
        break missingId;
      }

      id = R.id.X;
      ImageView X = ViewBindings.findChildViewById(rootView, id);
      if (X == null) {
        break missingId;
      }

      id = R.id.L3;
      ImageView L3 = ViewBindings.findChildViewById(rootView, id);
      if (L3 == null) {
        break missingId;
      }

      id = R.id.Y;
      ImageView Y = ViewBindings.findChildViewById(rootView, id);
      if (Y == null) {
        break missingId;
      }

      id = R.id.q;
      ImageView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.Q3;
      FrameLayout Q3 = ViewBindings.findChildViewById(rootView, id);
      if (Q3 == null) {
        break missingId;
      }

      id = R.id.K3;
      FrameLayout K3 = ViewBindings.findChildViewById(rootView, id);
      if (K3 == null) {
        break missingId;
      }

      id = R.id.p;
      FrameLayout p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.K;
      FrameLayout K = ViewBindings.findChildViewById(rootView, id);
      if (K == null) {
        break missingId;
      }

      id = R.id.L;
      FrameLayout L = ViewBindings.findChildViewById(rootView, id);
      if (L == null) {
        break missingId;
      }

      id = R.id.u;
      FrameLayout u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.v1;
      FrameLayout v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.W;
      FrameLayout W = ViewBindings.findChildViewById(rootView, id);
      if (W == null) {
        break missingId;
      }

      id = R.id.T;
      FrameLayout T = ViewBindings.findChildViewById(rootView, id);
      if (T == null) {
        break missingId;
      }

      id = R.id.U;
      FrameLayout U = ViewBindings.findChildViewById(rootView, id);
      if (U == null) {
        break missingId;
      }

      id = R.id.K2;
      FrameLayout K2 = ViewBindings.findChildViewById(rootView, id);
      if (K2 == null) {
        break missingId;
      }

      id = R.id.K1;
      LinearLayout K1 = ViewBindings.findChildViewById(rootView, id);
      if (K1 == null) {
        break missingId;
      }

      id = R.id.L1;
      LinearLayout L1 = ViewBindings.findChildViewById(rootView, id);
      if (L1 == null) {
        break missingId;
      }

      id = R.id.V1;
      LinearLayout V1 = ViewBindings.findChildViewById(rootView, id);
      if (V1 == null) {
        break missingId;
      }

      id = R.id.b2;
      LinearLayout b2 = ViewBindings.findChildViewById(rootView, id);
      if (b2 == null) {
        break missingId;
      }

      id = R.id.v2;
      LinearLayout v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.C2;
      LinearLayout C2 = ViewBindings.findChildViewById(rootView, id);
      if (C2 == null) {
        break missingId;
      }

      id = R.id.A;
      TextView A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      id = R.id.z;
      TextView z = ViewBindings.findChildViewById(rootView, id);
      if (z == null) {
        break missingId;
      }

      id = R.id.S3;
      TextView S3 = ViewBindings.findChildViewById(rootView, id);
      if (S3 == null) {
        break missingId;
      }

      id = R.id.T3;
      TextView T3 = ViewBindings.findChildViewById(rootView, id);
      if (T3 == null) {
        break missingId;
      }

      id = R.id.k;
      View k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.y;
      View y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = R.id.t;
      View t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.j;
      View j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.e;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.c;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.f;
      View f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.b1;
      View b1 = ViewBindings.findChildViewById(rootView, id);
      if (b1 == null) {
        break missingId;
      }

      id = R.id.Q;
      View Q = ViewBindings.findChildViewById(rootView, id);
      if (Q == null) {
        break missingId;
      }

      id = R.id.F;
      View F = ViewBindings.findChildViewById(rootView, id);
      if (F == null) {
        break missingId;
      }

      id = R.id.m4;
      View m4 = ViewBindings.findChildViewById(rootView, id);
      if (m4 == null) {
        break missingId;
      }

      id = R.id.u4;
      View u4 = ViewBindings.findChildViewById(rootView, id);
      if (u4 == null) {
        break missingId;
      }

      id = R.id.p4;
      View p4 = ViewBindings.findChildViewById(rootView, id);
      if (p4 == null) {
        break missingId;
      }

      id = R.id.M;
      View M = ViewBindings.findChildViewById(rootView, id);
      if (M == null) {
        break missingId;
      }

      id = R.id.n;
      View n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.a4;
      View a4 = ViewBindings.findChildViewById(rootView, id);
      if (a4 == null) {
        break missingId;
      }

      id = R.id.t4;
      View t4 = ViewBindings.findChildViewById(rootView, id);
      if (t4 == null) {
        break missingId;
      }

      id = R.id.q4;
      View q4 = ViewBindings.findChildViewById(rootView, id);
      if (q4 == null) {
        break missingId;
      }

      id = R.id.w4;
      View w4 = ViewBindings.findChildViewById(rootView, id);
      if (w4 == null) {
        break missingId;
      }

      id = R.id.G;
      View G = ViewBindings.findChildViewById(rootView, id);
      if (G == null) {
        break missingId;
      }

      id = R.id.m;
      View m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.d4;
      View d4 = ViewBindings.findChildViewById(rootView, id);
      if (d4 == null) {
        break missingId;
      }

      id = R.id.H;
      View H = ViewBindings.findChildViewById(rootView, id);
      if (H == null) {
        break missingId;
      }

      id = R.id.B;
      View B = ViewBindings.findChildViewById(rootView, id);
      if (B == null) {
        break missingId;
      }

      id = R.id.s;
      View s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.D;
      View D = ViewBindings.findChildViewById(rootView, id);
      if (D == null) {
        break missingId;
      }

      id = R.id.E;
      View E = ViewBindings.findChildViewById(rootView, id);
      if (E == null) {
        break missingId;
      }

      id = R.id.I;
      View I = ViewBindings.findChildViewById(rootView, id);
      if (I == null) {
        break missingId;
      }

      id = R.id.P;
      View P = ViewBindings.findChildViewById(rootView, id);
      if (P == null) {
        break missingId;
      }

      id = R.id.N;
      View N = ViewBindings.findChildViewById(rootView, id);
      if (N == null) {
        break missingId;
      }

      id = R.id.l;
      View l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.r;
      View r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.J;
      View J = ViewBindings.findChildViewById(rootView, id);
      if (J == null) {
        break missingId;
      }

      return new GameKeyConfigEditViewBinding((FrameLayout) rootView, b0, x, g, b4, k1, P3, V, V2,
          S, o, C1, R3, X, L3, Y, q, Q3, K3, p, K, L, u, v1, W, T, U, K2, K1, L1, V1, b2, v2, C2, A,
          z, S3, T3, k, y, t, j, e, d, c, b, f, b1, Q, F, m4, u4, p4, M, n, a4, t4, q4, w4, G, m,
          d4, H, B, s, D, E, I, P, N, l, r, J);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
